package com.telmerex.meta;

import com.telmerex.taxonomies.Keyword;
import com.telmerex.util.ObjectSize;
import com.telmerex.util.ObjectSizeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The category class groups a set of keywords into a category that has a name
 */

public class Category implements ObjectSizeProvider
{
	private String name;
	private List<Keyword>keywords;
	
	@Override
	public int getObjectSize()
	{
		// A fixed 16 bytes plus the estimated sizes of the name and the keyword list.
		return 16 + ObjectSize.sizeofString(name) + ObjectSize.sizeof(keywords); 
	}

	/**
	 * Get the category name
	 * @return  The category name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Set the category name
	 * @param value  The category name
	 */	
	public void setName(String value)
	{
		name = value;
	}
	
	/**
	 * Get the keywords defined in this category
	 * @return The category keywords
	 */	
	public String[] getKeywords()
	{
		// The keyword list starts null, so keywords must be set or added before this is called.
		List<String> keywordNames = new ArrayList<String>();
		for(Keyword keyword : keywords)
		{
			keywordNames.add(keyword.getKeywordName());
		}
		return keywordNames.toArray(new String[keywordNames.size()]);
	}
	
	public Keyword[] getKeywordList()
	{
		return keywords.toArray(new Keyword[keywords.size()]);
	}

	/**
	 * Set the keywords of this category
	 * @param values  The keyword names
	 */
	public void setKeywords(String[] values)
	{
		this.keywords = new ArrayList<Keyword>();
		for(String keywordName : values)
		{
			// Keywords built from names carry only the name; the first two arguments are empty
			// strings.
			this.keywords.add(new Keyword("", "", keywordName));
		}
	}
	
	/**
	 * Set the keywords of this category
	 * @param values  The keywords
	 */
	public void setKeywords(Keyword[] values)
	{
		this.keywords = new ArrayList<Keyword>();
		// The elements go into a new list, so later changes to the array do not reach this
		// category.
		Collections.addAll(this.keywords, values);
	}
	
	public void addKeyword(Keyword keyword)
	{
		// Creates the list on first use, so adding works before any setKeywords call.
		if(keywords == null)
		{
			keywords = new ArrayList<Keyword>();
		}
		keywords.add(keyword);
	}
}
