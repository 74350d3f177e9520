package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.configuration.ConfigurationException;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagRenderer;
import com.telmerex.tcdl.TransformContext;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default TCDL TagRenderer. This class provides utility methods and extension points for subclasses.
 */
public class DefaultTagRenderer implements TagRenderer
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultTagRenderer.class);
	
	// Read the variable pattern from the properties
	protected static String configuredVariableReplacementPattern = ConfigurationUtility.getProperty("/Configuration/SmartTarget/Tcdl/Placeholder/Pattern");
	/**
	 * Loaded lazily by loadConfiguredReplacements and looked up by lower-cased tag name, so keys
	 * must be lower case to match.
	 */
	protected static Map<String, String> configuredRelReplacements = null;
	
	/**
	 * Matches #{name}, where the name has no '#', '{' or '}'. Group 1 is the name, so "#{Request}"
	 * yields "Request".
	 */
	protected static final String VARIABLE_PATTERN = "#\\{([^#\\{\\}]+)\\}";
	
	/**
	 * The body is returned after replacement, so the returned text is what gets emitted.
	 */
	public String doEndTag(Tag tag, StringBuffer tagBody, TransformContext context,  OutputDocument target) throws TCDLTransformerException
	{
		replaceVariables(tag, tagBody, context);
		
		logEnd(tag, tagBody);
		return tagBody.toString();
	}

	public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		logStart(tag, tagBody);
		return 0;
	}

	public boolean requiresCodeBlock(TransformContext tc, OutputDocument od, Tag tag)
	{
		return false;
	}
	
	protected void logStart(Tag tag, StringBuffer tagBody)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(String.format("%s (start) : %s", tag.getName(), (tagBody == null) ? "" : tagBody.toString()));			
		}
		else
		{
			LOG.debug(String.format("%s (start)", tag.getName()));			
		}
	}	

	protected void logEnd(Tag tag, StringBuffer tagBody)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(String.format("%s (end) : %s", tag.getName(), (tagBody == null) ? "" : tagBody.toString()));
		}
		else
		{
			LOG.debug(String.format("%s (end)", tag.getName()));			
		}
	}
	
	/**
	 * Replaces variables within the tag body. Variables can be found using the following syntax #{variable}
	 * 
	 * If a variable cannot be replaced, it is left unchanged.
	 * @param tagBody The tag body to replace any variables contained within.
	 * @param context The current TransformContext to use for variable evaluation.
	 */
	protected static void replaceVariables(Tag tag, StringBuffer tagBody, TransformContext context)
	{
		// The configured pattern runs first. Any #{...} in its replacement text is then resolved
		// by the second pass. If the configuration cannot load, neither pass runs.
		try 
		{
			replaceConfiguredPatternVariables(tag, tagBody);
		} 
		catch (ConfigurationException e)
		{
			LOG.error("Unable to load the configured replacement patterns for TCDL Rel", e);
			return;
		}
		
		replaceNonConfiguredPatternVariables(tagBody, context);
	}

	/**
	 * Replaces the non configured variables in the tagbody. See VARIABLE_PATTERN for an example of the allowed syntax.
	 * @param tagBody The tag body to replace any variables in.
	 * @param context The current TransformContext to use for variable evaluation.
	 */
	protected static void replaceNonConfiguredPatternVariables(StringBuffer tagBody, TransformContext context)
	{
		Pattern pattern = Pattern.compile(VARIABLE_PATTERN);
		Matcher matcher = pattern.matcher(tagBody);
		// Each pass replaces the first match and rescans from the start, so a value containing
		// #{x} is evaluated in turn. A null result stops the whole loop: with "#{A} #{B}" and A
		// resolving to null, both stay unchanged.
		while (matcher.find())
		{
            String variable = matcher.group(1);
			Reflection reflection = new Reflection();

			String result;
			try
			{
				LOG.info(String.format("Replacing variable '%s'", variable));
				
				Object object = reflection.evaluateVariable(variable, context);
				if (object != null)
				{
					result = object.toString();
				}
				else
				{
					// Do a simple return as the variable could not be resolved. The result is unchanged.
					LOG.info(String.format("Unable to replace variable '%s'", variable));
					return;
				}
			}
			catch (SmartTargetException ex)
			{
				LOG.error(String.format("Unable to replace variable '%s'.", variable), ex);
				// An exception, unlike a null result, replaces the variable with an empty string
				// and the loop continues.
				result = "";
			}
			
			// Quoting keeps '$' and '\' in the value literal.
			String newBody = matcher.replaceFirst(Matcher.quoteReplacement(result));
			
			tagBody.setLength(0);
			tagBody.append(newBody);
			
			// Now re-match against the newly created buffer so that the matcher takes this new body.
			matcher = pattern.matcher(tagBody);
		}
	}

	/**
	 * Evaluates the first variable found in the given string. See VARIABLE_PATTERN for an example of the allowed syntax.
	 * @param variable The string containing the variable to evaluate.
	 * @param context The current TransformContext to use for variable evaluation.
	 * @return The evaluated object, or null if no variable was found or it could not be evaluated.
	 */
	protected static Object getVariable(String variable, TransformContext context)
	{
		// Only the first #{...} is evaluated. Surrounding text and any later variables are
		// ignored.
		Pattern pattern = Pattern.compile(VARIABLE_PATTERN);
		Matcher matcher = pattern.matcher(variable);
		if (matcher.find())
		{
            variable = matcher.group(1);
			Reflection reflection = new Reflection();
			try
			{
				LOG.info(String.format("Replacing variable '%s'", variable));
				Object object = reflection.evaluateVariable(variable, context);
				if (object != null)
				{
					return object;
				}
				else
				{
					// The variable could not be resolved.
					LOG.info(String.format("Unable to replace variable '%s'", variable));
				}
			}
			catch (SmartTargetException ex)
			{
				LOG.error(String.format("Unable to replace variable '%s'.", variable), ex);
			}
		}

		return null;
	}
	
	private static void replaceConfiguredPatternVariables(Tag tag, StringBuffer tagBody) throws ConfigurationException
    {		
		String replacement = getConfiguredReplacement(tag.getName());
		if (replacement == null)
		{
			LOG.info(String.format("No configured or default replacement found for Tag '%s'.", tag.getName()));
			return;
		}

		replaceConfiguredPattern(tagBody, replacement);
    }

	private static String getConfiguredReplacement(String tagName) throws ConfigurationException
    {
		String result = null;
		
		loadConfiguredReplacements();

		// Falls back to the "default" entry when the tag has no entry. When neither exists, the
		// result is null and nothing is replaced.
		result = configuredRelReplacements.get(tagName.toLowerCase());
		if (result == null)
		{
			LOG.info(String.format("No configured replacement found for tag: '%s', using the configured Default replacement", tagName));
			result = configuredRelReplacements.get("Default".toLowerCase());		
		}

		return result;
    }

	/**
	 * Synchronized so the map is loaded once even when several threads render concurrently.
	 */
	private static synchronized void loadConfiguredReplacements() throws ConfigurationException
    {
		if (configuredRelReplacements == null)
		{
			configuredRelReplacements = ConfigurationUtility.getRelTagsReplacements();
		}
    }

	/**
	 * Replaces the configured placeholder pattern within the tagbody.
	 */
	protected static void replaceConfiguredPattern(StringBuffer tagBody, String replace)
	{
		Pattern pattern = Pattern.compile(configuredVariableReplacementPattern);
		Matcher matcher = pattern.matcher(tagBody);
		if (matcher.find())
		{
			// The replacement is not quoted, so $1-style group references into the configured
			// pattern are expanded.
			String replaced = matcher.replaceAll(replace);
			tagBody.setLength(0);
			tagBody.append(replaced);			
		}
	}
	
	protected static boolean isConfiguredPattern(StringBuffer tagBody)
	{
		Pattern pattern = Pattern.compile(configuredVariableReplacementPattern);
		Matcher matcher = pattern.matcher(tagBody);
		return matcher.find();
	}
	
	public QueryTagRenderer getQueryTagRenderer(Tag tag)
	{
		return (QueryTagRenderer)getEnclosingTagRenderer(tag, "query");
	}

	/**
	 * The enclosing query tag's renderer, for a tag that cannot render outside a query tag.
	 */
	protected QueryTagRenderer requireQueryTagRenderer(Tag tag, String tagName) throws TCDLTransformerException
	{
		QueryTagRenderer queryTagRenderer = getQueryTagRenderer(tag);
		if (queryTagRenderer == null)
		{
			throw new TCDLTransformerException(tagName + " tag must be placed inside a Query tag");
		}
		return queryTagRenderer;
	}

	public static ItemTemplateTagRenderer getItemTemplateTagRenderer(Tag tag)
	{
		return (ItemTemplateTagRenderer)getEnclosingTagRenderer(tag, "itemTemplate");
	}

	/**
	 * Starts at the given tag itself and walks outward, returning the first handler that is an
	 * IterativeTagRenderer.
	 */
	public static IterativeTagRenderer getEnclosingIterativeTagRenderer(Tag tag)
	{
		while (tag != null)
		{
			if (tag.getHandler() != null && (Object)tag.getHandler() instanceof IterativeTagRenderer)
			{
				return (IterativeTagRenderer)(Object)tag.getHandler();
			}
			
			if (tag.hasEnclosingTag())
			{
				tag = tag.getEnclosingTag();
			}
			else
			{
				return null;
			}
		}
		
		return null;
	}

	/**
	 * Matches the tag name case-insensitively, starting at the given tag itself. The nearest
	 * match's handler is returned, and that handler may be null.
	 */
	public static TagRenderer getEnclosingTagRenderer(Tag tag, String nameOfTagRenderer)
	{
		while (tag != null)
		{
			if (tag.getName().equalsIgnoreCase(nameOfTagRenderer))
			{
				return (TagRenderer)tag.getHandler();
			}
			
			if (tag.hasEnclosingTag())
			{
				tag = tag.getEnclosingTag();
			}
			else
			{
				return null;
			}
		}
		
		return null;
	}

	/**
	 * Returns null when the tag has no enclosing itemTemplate.
	 */
	public static Object getCurrentIterationItem(Tag tag) throws TCDLTransformerException
	{
		ItemTemplateTagRenderer itemTemplateRenderer = getItemTemplateTagRenderer(tag);
		if (itemTemplateRenderer == null)
		{
			return null;
		}
		
		return itemTemplateRenderer.getCurrentItem();
	}
}
