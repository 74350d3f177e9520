/*
 * Writes a SubscribeStatus as a bare JSON number, its getValue code, which
 * JsonSubscribeStatusDeserializer turns back into the constant through SubscribeStatus.getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.profile.SubscribeStatus;

import java.io.IOException;

public class JsonSubscribeStatusSerializer extends JsonSerializer<SubscribeStatus> {
    @Override
    public void serialize(SubscribeStatus subscribeStatus, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeNumber(subscribeStatus.getValue());
    }
}
