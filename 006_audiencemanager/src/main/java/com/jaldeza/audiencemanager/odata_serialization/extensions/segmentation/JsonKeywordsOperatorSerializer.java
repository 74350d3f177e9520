/*
 * Writes a KeywordsOperator as the integer from getValue, the number
 * JsonKeywordsOperatorDeserializer maps back through getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.segmentation.KeywordsOperator;

import java.io.IOException;

public class JsonKeywordsOperatorSerializer extends JsonSerializer<KeywordsOperator> {
    @Override
    public void serialize(KeywordsOperator keywordsOperator, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // Written as a bare JSON number rather than a name, so the reading side's getIntValue can
        // take it.
        jgen.writeNumber(keywordsOperator.getValue());
    }
}
