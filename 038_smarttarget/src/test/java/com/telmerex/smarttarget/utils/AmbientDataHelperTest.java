/*
 * Builds a claims map of serialized trigger type definitions plus four other claims, and checks
 * the trigger query string that AmbientDataHelper.getTriggers derives from it.
 */
package com.telmerex.smarttarget.utils;

import static org.junit.Assert.assertEquals;

import com.telmerex.ambientdata.web.WebClaims;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;
import com.telmerex.smarttarget.triggers.TriggerTypesHelper;

import java.net.URI;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class AmbientDataHelperTest {

    /**
     * Gives the trigger type the same text as its name and its URL parameter, so the expected
     * string can be read off these names.
     */
    private static TriggerType triggerType(String urlParam) {
        TriggerType triggerType = new TriggerType();
        triggerType.setName(urlParam);
        triggerType.setUrlParam(urlParam);
        return triggerType;
    }

    @Test
    public void claimsOfTheDefinedTriggerTypesBecomeTriggerParameters() {
        TriggerTypes defined = new TriggerTypes();
        defined.getTriggerTypes().addAll(Arrays.asList(triggerType("am_segment"), triggerType("taf_claim_visit_date")));
        Map<URI, Object> claims = new LinkedHashMap<URI, Object>();
        claims.put(AmbientDataHelper.TRIGGERTYPES_URI, TriggerTypesHelper.serialize(defined));
        // Each list element becomes its own parameter, and the space in the second element comes
        // out as a plus sign.
        claims.put(URI.create("taf:claim:audience:segment"), Arrays.asList("buyers", "new visitors"));
        // GregorianCalendar counts months from zero, so month 2 shows as 03 in the expected value.
        claims.put(URI.create("taf:claim:visit:date"), new GregorianCalendar(2020, 2, 1).getTime());
        // Neither this count, which no defined trigger type names, nor the session id below
        // appears in the expected string.
        claims.put(URI.create("taf:claim:visit:count"), 3);
        claims.put(WebClaims.SESSION_ID, "s1");

        assertEquals("&am_segment=buyers&am_segment=new+visitors&taf_claim_visit_date=20200301",
                AmbientDataHelper.getTriggers(claims));
    }
}
