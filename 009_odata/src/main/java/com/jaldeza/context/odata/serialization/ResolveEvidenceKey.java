/*
 * Names a list type for reading a JSON array into EvidenceDto elements rather than generic maps.
 */
package com.jaldeza.context.odata.serialization;

import java.util.ArrayList;

public class ResolveEvidenceKey extends ArrayList<EvidenceDto> {
}
