/*
 * Writes an OperatorType as its integer code, the number JsonOperatorTypeDeserializer turns back
 * into the enum through getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.segmentation.OperatorType;

import java.io.IOException;

public class JsonOperatorTypeSerializer extends JsonSerializer<OperatorType> {
    @Override
    public void serialize(OperatorType operatorType, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // The code is emitted as a plain JSON number, matching the int read on the deserializing
        // side.
        jgen.writeNumber(operatorType.getValue());
    }
}
