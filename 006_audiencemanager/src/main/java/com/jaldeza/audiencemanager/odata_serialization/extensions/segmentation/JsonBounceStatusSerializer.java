/*
 * Writes a BounceStatus as its integer code from getValue, the same number
 * JsonBounceStatusDeserializer maps back through getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.segmentation.BounceStatus;

import java.io.IOException;

public class JsonBounceStatusSerializer extends JsonSerializer<BounceStatus> {
    @Override
    public void serialize(BounceStatus bounceStatus, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // The value goes out as a bare JSON number rather than a name, which is what getIntValue
        // on the reading side expects.
        jgen.writeNumber(bounceStatus.getValue());
    }
}
