/*
 * Routes each TCDL tag to an output handler chosen by the context's tcdl.target.language value. At
 * tag start it reads the language, loads the configured handlers once, and lets the first handler
 * accepting that language prepare; at tag end the first such handler renders the tag, or a new
 * DefaultOutputHandler does when none accepts. The handler list is static and shared by all
 * instances, while the language is kept per instance, so doEndTag relies on doStartTag having run
 * first on the same instance.
 */
package com.telmerex.smarttarget.tcdl;

import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * #General handler for tcdl tags. Dynamically determines the output depending on the value of tcdl.target.language
 *
 */
public class TcdlTagHandler implements TagHandler {

	/**
	 * Set by doStartTag and read by prepare and getOutput; empty when the context holds no
	 * language.
	 */
	private String targetLanguage;

	private static final Logger LOG = LoggerFactory.getLogger(TcdlTagHandler.class);
	/**
	 * Filled only by addCustomHandlers, in configured order; order matters because the first
	 * handler accepting the language wins.
	 */
	private static List<OutputHandler> outputHandlers = new ArrayList<OutputHandler>();
	private static boolean customHandlersAdded = false;

	@Override
	public int doStartTag(final Tag currTag, final StringBuffer buffer, final TransformContext context, final OutputDocument outputDoc) throws TCDLTransformerException {
		// Must be read before prepare and getOutput, which both match handlers against it.
		targetLanguage = context.getString("tcdl.target.language", "");

		// Runs before prepare so even the first tag sees the configured handlers.
		addCustomHandlers();
		LOG.debug("Transforming TCDL tag:" + currTag.getName() + " for target language " + targetLanguage);

		prepare(currTag.getName(), currTag.getAttributes(), buffer);

		return 0;
	}

	@Override
	public String doEndTag(final Tag currTag, final StringBuffer buffer, final TransformContext context, final OutputDocument outputDoc) throws TCDLTransformerException {
		return getOutput(currTag.getName(), currTag.getAttributes(), buffer);
	}

	@Override
	public boolean requiresCodeBlock(final TransformContext context, final OutputDocument outputDoc, final Tag currTag) {
		return false;
	}

	protected void prepare(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) {
		for (OutputHandler oh : outputHandlers) {
			if (oh.isAbleToProcessLanguage(targetLanguage)) {
				LOG.debug("Preparing for TCDL transformation by " + oh.getClass().getName());
				oh.prepare(tagName, attributes, tagContent);
				// Stops at the first match, like getOutput, so for a given language the same
				// handler prepares and later processes the tag.
				break;
			}
		}
	}

	protected String getOutput(final String tagName, final Map<String, String> attributes, final StringBuffer tagContent) throws TCDLTransformerException {
		for (OutputHandler oh : outputHandlers) {
			if (oh.isAbleToProcessLanguage(targetLanguage)) {
				LOG.debug("tonights tcdl transforming will be handled by " + oh.getClass().getName());
				return oh.process(tagName, attributes, tagContent);
			}
		}
		LOG.debug("tonights tcdl transforming will default to " + DefaultOutputHandler.class.getName());
		// Reached when no handler accepts the language, including when none were configured.
		return new DefaultOutputHandler().process(tagName, attributes, tagContent);
	}

	/**
	 * Loads the configured handlers once, on the first tag.
	 */
	private static synchronized void addCustomHandlers() {
		if (customHandlersAdded) {
			return;
		}
		// Set before loading, so an absent or failing configuration is not retried on later tags.
		customHandlersAdded = true;
		String customHandlerString = ConfigurationUtility.getProperty("/Configuration/SmartTarget/Tcdl/OutputHandlers");
		if (null == customHandlerString) {
			LOG.debug("no custom handlers found");
		} else {
			// The value is a comma-separated list of class names; each entry is trimmed and
			// created through its no-argument constructor.
			String[] customHandlers = customHandlerString.split(",");
			for (String customHandler : customHandlers) {
				// A class that fails to load or instantiate is logged and skipped, and the
				// remaining entries still load.
				try {
					Class<?> clazz = Class.forName(customHandler.trim());
					Object handler = clazz.newInstance();
					if (handler instanceof OutputHandler) {
						outputHandlers.add((OutputHandler) handler);
						LOG.debug("adding custom handler" + customHandler);
					} else {
						LOG.warn("custom handler " + customHandler + " does not have the OutputHandler interface");
					}
				} catch (ClassNotFoundException e) {
					LOG.error("no customhandler found with configured name", e);
				} catch (InstantiationException e) {
					LOG.error("could not instantiate custom handler", e);
				} catch (IllegalAccessException e) {
					LOG.error("could not access custom handler", e);
				}

			}
		}
	}
}
