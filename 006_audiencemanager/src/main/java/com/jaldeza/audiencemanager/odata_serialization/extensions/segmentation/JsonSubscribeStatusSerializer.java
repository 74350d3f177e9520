/*
 * Writes a SubscribeStatus as the integer from getValue, the number
 * JsonSubscribeStatusDeserializer maps back through getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.segmentation.SubscribeStatus;

import java.io.IOException;

public class JsonSubscribeStatusSerializer extends JsonSerializer<SubscribeStatus> {
    @Override
    public void serialize(SubscribeStatus subscribeStatus, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // Written as a bare JSON number rather than a name, which the reading side's getIntValue
        // expects.
        jgen.writeNumber(subscribeStatus.getValue());
    }
}
