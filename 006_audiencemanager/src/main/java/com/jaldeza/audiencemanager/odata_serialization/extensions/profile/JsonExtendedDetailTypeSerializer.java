/*
 * Writes an ExtendedDetailType as a bare JSON number, its getValue code, which
 * JsonExtendedDetailTypeDeserializer turns back into the constant through
 * ExtendedDetailType.getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailType;

import java.io.IOException;

public class JsonExtendedDetailTypeSerializer extends JsonSerializer<ExtendedDetailType> {
    @Override
    public void serialize(ExtendedDetailType extendedDetailType, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeNumber(extendedDetailType.getValue());
    }
}
