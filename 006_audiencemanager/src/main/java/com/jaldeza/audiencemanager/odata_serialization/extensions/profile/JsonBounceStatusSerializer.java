/*
 * Writes a BounceStatus as a bare JSON number, its getValue code, which
 * JsonBounceStatusDeserializer turns back into the constant through BounceStatus.getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.profile.BounceStatus;

import java.io.IOException;

public class JsonBounceStatusSerializer extends JsonSerializer<BounceStatus> {
    @Override
    public void serialize(BounceStatus bounceStatus, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeNumber(bounceStatus.getValue());
    }
}
