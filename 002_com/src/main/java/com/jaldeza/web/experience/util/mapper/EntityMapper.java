/*
 * Converts trigger types and result sets between the web model and the smarttarget entity classes,
 * in both directions. Every conversion goes through one Dozer mapper, built once when the
 * singleton is created. That mapper reads three XML mapping files, which can name the converters
 * and bean factories used during mapping.
 */
package com.jaldeza.web.experience.util.mapper;

import com.jaldeza.web.experience.model.ResultSet;
import com.jaldeza.web.experience.model.trigger.TriggerType;
import com.telmerex.smarttarget.query.ResultSetImpl;

import java.util.Arrays;

import org.dozer.DozerBeanMapper;

/**
 * Entity mapper.
 */
public class EntityMapper {

    private static final EntityMapper INSTANCE = new EntityMapper();

    private DozerBeanMapper mapper;

    private EntityMapper() {
        initMapper();
    }

    private void initMapper() {
        mapper = new DozerBeanMapper();
        // Dozer resolves these names as classpath resources, so a file added to this list affects
        // every map call below.
        mapper.setMappingFiles(Arrays.asList(
                "dozerGlobalConfiguration.xml",
                "triggerTypeMappings.xml",
                "resultSetMapping.xml"
        ));
    }

    public static EntityMapper getInstance() {
        return INSTANCE;
    }

    public TriggerType mapToEdmTriggerType(com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType sourceTriggerType) {
        // A null source returns null at once, so the mapper is never asked to map null; the three
        // other methods follow the same rule.
        return sourceTriggerType == null ? null : mapper.map(sourceTriggerType, TriggerType.class);
    }

    public com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType mapFromEdmTriggerType(TriggerType triggerType) {
        return triggerType == null ? null : mapper.map(triggerType, com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType.class);
    }

    public ResultSet mapToEdmResultSet(ResultSetImpl source) {
        return source == null ? null : mapper.map(source, ResultSet.class);
    }

    public ResultSetImpl mapFromEdmResultSet(ResultSet source) {
        return source == null ? null : mapper.map(source, ResultSetImpl.class);
    }
}
