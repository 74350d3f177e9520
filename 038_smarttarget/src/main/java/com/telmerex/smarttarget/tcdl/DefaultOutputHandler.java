package com.telmerex.smarttarget.tcdl;

import com.telmerex.tcdl.TCDLTransformerException;

import java.util.Map;

/**
 * <p>
 * Default or fallback {@link OutputHandler}. Any tag can be transformed by this handler, since it
 * makes no assumptions about the tag. It just adds the tcdl prefix to the tag and reserializes with
 * the raw attributes and contents.
 *
 */
public class DefaultOutputHandler extends AbstractOutputHandler {

    public DefaultOutputHandler() {
        super();
    }

    @Override
    public boolean isAbleToProcessLanguage(String language) {
        // It accepts every language, which lets it serve as the fallback handler.
        return true;
    }

    /**
     * Nothing is done here, so tagContent reaches process unchanged.
     */
    @Override
    public void prepare(String tagName, Map<String, String> attributes, StringBuffer tagContent) {
        // no preparation needed, just return
    }

    @Override
    public String process(String tagName, Map<String, String> attributes, StringBuffer tagContent)
            throws TCDLTransformerException {
        StringBuffer result = new StringBuffer();

        // Tag "x" with {a=1} and content "c" gives `<tcdl:x a="1">c</tcdl:x>`. A null tagContent
        // is written as "null".
        result.append('<').append(AbstractOutputHandler.NAMESPACE_PREFIX_TCDL)
                .append(':').append(tagName).append(convertMapToString(attributes))
                .append('>').append(tagContent).append("</")
                .append(AbstractOutputHandler.NAMESPACE_PREFIX_TCDL).append(':').append(tagName)
                .append('>');

        return result.toString();
    }

}
