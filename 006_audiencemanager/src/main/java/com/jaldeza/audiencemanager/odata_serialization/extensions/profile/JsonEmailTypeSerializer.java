/*
 * Writes an EmailType as a bare JSON number, its getValue code, which JsonEmailTypeDeserializer
 * turns back into the constant through EmailType.getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.profile.EmailType;

import java.io.IOException;

public class JsonEmailTypeSerializer extends JsonSerializer<EmailType> {
    @Override
    public void serialize(EmailType emailType, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeNumber(emailType.getValue());
    }
}
