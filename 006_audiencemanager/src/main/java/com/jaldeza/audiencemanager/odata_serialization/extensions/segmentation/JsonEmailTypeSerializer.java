/*
 * Writes an EmailType as its integer code, the number JsonEmailTypeDeserializer turns back into
 * the enum through getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.segmentation.EmailType;

import java.io.IOException;

public class JsonEmailTypeSerializer extends JsonSerializer<EmailType> {
    @Override
    public void serialize(EmailType emailType, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // The code goes out as a bare JSON number, matching the getIntValue read on the other
        // side.
        jgen.writeNumber(emailType.getValue());
    }
}
