/*
 * Writes a ContactEnabled as the integer from getValue, so JsonContactEnabledDeserializer can map
 * it back through getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.segmentation.ContactEnabled;

import java.io.IOException;

public class JsonContactEnabledSerializer extends JsonSerializer<ContactEnabled> {
    @Override
    public void serialize(ContactEnabled extendedDetailType, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // The argument is a ContactEnabled whatever its name; it is written as a plain JSON
        // number, not a string.
        jgen.writeNumber(extendedDetailType.getValue());
    }
}
