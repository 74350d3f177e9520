package com.jaldeza.context.odata.serialization;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldeza.context.api.resolution.Evidence;
import com.jaldeza.context.api.resolution.EvidenceBuilder;
import com.jaldeza.context.api.resolution.EvidenceItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EvidenceSerializer {

    private ObjectMapper objectMapper = new ObjectMapper();

    public String serialize(Evidence evidence) throws JsonProcessingException {
        List<EvidenceDto> evidenceDtoList = new ArrayList<>();
        Set<String> keys = new HashSet<>();

        for(EvidenceItem evidenceItem : evidence) {
            // Values are written as their toString() text, so deSerialize gives them back as
            // strings. Every item must have a non-null value. Layered evidence yields a child item
            // before the parent items it hides, so only the first item of a key is written.
            if (keys.add(evidenceItem.getKey())) {
                evidenceDtoList.add(new EvidenceDto(evidenceItem.getKey(), evidenceItem.getValue().toString(), evidenceItem.getOrigin()));
            }
        }
        return objectMapper.writeValueAsString(evidenceDtoList);
    }

    public Evidence deSerialize(String serializedEvidenceList) throws IOException {
        // The concrete list subclass keeps the element type EvidenceDto for Jackson; reading into
        // List.class would produce maps instead.
        ResolveEvidenceKey evidenceList = objectMapper.readValue(serializedEvidenceList, ResolveEvidenceKey.class);
        EvidenceBuilder builder = new EvidenceBuilder();
        for (EvidenceDto evidenceDto : evidenceList) {
            // entries without a key or value are skipped
            if(evidenceDto.getKey()!=null && evidenceDto.getValue()!= null) {
                builder.with(evidenceDto.getKey(), evidenceDto.getValue(), evidenceDto.getOrigin());
            }
        }
        return builder.build();
    }
}
