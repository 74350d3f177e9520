/*
 * Subclasses the REST segments trigger type, and its update override hands the parameter map to
 * the inherited implementation.
 */
package com.telmerex.smarttarget.utils;

import com.jaldeza.web.experience.management.SegmentsTriggerTypeRest;

import java.util.Map;

/**
 * Segments TriggerType implementation.
 */
public class SegmentsTriggerType extends SegmentsTriggerTypeRest {

    @Override
    public void update(Map<String, String[]> parameterMap) {
        // The map is passed on unchanged, so the inherited handling applies to every entry.
        super.update(parameterMap);
    }
}
