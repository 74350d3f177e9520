/*
 * Contract for a language-specific tag renderer: a handler is picked via isAbleToProcessLanguage,
 * prepared at tag start, then processed at tag end.
 */
package com.telmerex.smarttarget.tcdl;

import com.telmerex.tcdl.TCDLTransformerException;

import java.util.Map;

public interface OutputHandler {

	boolean isAbleToProcessLanguage(String language);

	String process(String tagName, Map<String, String> attributes, StringBuffer tagBody)
			throws TCDLTransformerException;

	void prepare(String tagName, Map<String, String> attributes, StringBuffer tagBody);
}
