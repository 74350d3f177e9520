/*
 * Converts between a promotion's CampaignItemContent and an editable Action that holds fixed
 * items, a category path, attribute filters and one sort, and turns an Action into XML and back
 * through JAXB. The constructor reads the content's query and item filters into the fields with
 * loadItems, loadFilters and loadSort. setCampaignProperties writes the fields back into a content
 * object, replacing the filter elements of each kind it manages. getPathFromQuery and
 * getQueryFromPath translate between the query string and a slash-separated path, so a path read
 * from a query can be rebuilt into a query. serialize and deSerialize round-trip the annotated
 * properties, returning an empty string or null on failure.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.promotions.AttributeItemFilter;
import com.telmerex.smarttarget.entitymodel.promotions.CampaignItemContent;
import com.telmerex.smarttarget.entitymodel.promotions.FixedItemFilter;
import com.telmerex.smarttarget.entitymodel.promotions.ItemFilter;
import com.telmerex.smarttarget.entitymodel.promotions.ObjectFactory;
import com.telmerex.smarttarget.entitymodel.promotions.Operand;
import com.telmerex.smarttarget.entitymodel.promotions.OperandType;
import com.telmerex.smarttarget.entitymodel.promotions.Operator;
import com.telmerex.smarttarget.entitymodel.promotions.SortItemFilter;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.smarttarget.utils.TcmUri;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name="Action")
@XmlType(propOrder={"items", "path", "filters", "sort", "originalQuery"})
public class Action {
    public Action() {
    }

    // Reads the content in a fixed order: loadItems also sets originalQuery and path, loadFilters
    // replaces the filter list, and loadSort keeps the natural-sort default when the content has
    // no sort filter. A null content leaves every field at its default.
    public Action(CampaignItemContent itemContent) throws SmartTargetException {
        loadItems(itemContent);
        loadFilters(itemContent);
        loadSort(itemContent);
    }

	@XmlElementWrapper(name="Items")
	@XmlElement(name="Item")
	public List<ActionItem> getItems(){
		return items;
	}
	public void setItems(List<ActionItem> values){
		items=values;
	}

	@XmlElement(name="Path")
	public String getPath(){
		return path;
	}
	public void setPath(String value){
		path=value;
	}

	@XmlElementWrapper(name="Filters")
	@XmlElement(name="Filter")
	public List<ActionFilter> getFilters(){
		return filters;
	}
	public void setFilters(List<ActionFilter> value){
		filters=value;
	}

	@XmlElement(name="Sorting")
	public ActionSort getSort(){
		return actionSort;
	}

	@XmlElement(name="OriginalQuery")
	public String getOriginalQuery(){
		return originalQuery;
	}

	public void setSort(ActionSort actionSort){
		this.actionSort = actionSort;
	}

	// Each FixedItemFilter entry is split by ParamHelper into a component URI and a template URI,
	// and the pair is appended to the already initialised items list. The declared-type check uses
	// ==, so only elements declared exactly as FixedItemFilter are read.
	private void loadItems(CampaignItemContent itemContent) throws SmartTargetException {
		if (itemContent == null) {
			return;
		}

		originalQuery = itemContent.getQuery();
		if (originalQuery != null){
			path = getPathFromQuery(originalQuery);
		}

		for(javax.xml.bind.JAXBElement<? extends ItemFilter> itemFilterElement : itemContent.getItemFilters()) {
			if (itemFilterElement.getDeclaredType() == FixedItemFilter.class) {
				FixedItemFilter filter = (FixedItemFilter) itemFilterElement.getValue();
				// A ParseException from either URI is rethrown as SmartTargetException naming the
				// failing entry, so one bad entry aborts the whole load.
				for (String secondId : filter.getItems()) {
					TcmUri componentId;
					TcmUri componentTemplateId;
					try {
                        componentId = new TcmUri(ParamHelper.getComponentUri(secondId, false));
                        componentTemplateId = new TcmUri(ParamHelper.getTemplateUri(secondId, false));
                    }
                    catch (ParseException ex) {
						throw new SmartTargetException(String.format("Unable to get the Component Id from secondId: %s", secondId), ex);
					}
					items.add(new ActionItem(componentId, componentTemplateId));
				}
			}
		}
	}

	// Starts a fresh list, so filters read from the content replace the default empty list instead
	// of adding to it.
	private void loadFilters(CampaignItemContent itemContent) throws SmartTargetException {
		if (itemContent == null){
			return;
		}

		filters = new ArrayList<ActionFilter>();

		for (JAXBElement<? extends ItemFilter> itemFilterElement : itemContent.getItemFilters()) {
			if (itemFilterElement.getDeclaredType() == AttributeItemFilter.class) {
				AttributeItemFilter filter = (AttributeItemFilter) itemFilterElement.getValue();
				String name = filter.getName();
				// Operator codes are matched without regard to case by ActionFilter; an unknown
				// code throws and stops the load.
				ActionFilter.Operator operator = ActionFilter.getOperatorFromString(filter.getOperator().value());
				List<ActionFilterOperand> filterOperands = new ArrayList<ActionFilterOperand>();
				for (Operand operand : filter.getOperands()) {
					// Only OperandType.DYNAMIC marks an operand as dynamic; every other type is
					// stored as static.
					filterOperands.add(new ActionFilterOperand(operand.getValue(), operand.getType() == OperandType.DYNAMIC));
				}
				filters.add(new ActionFilter(name, operator, filterOperands));
			}
		}
	}

	// Only the first SortItemFilter is used; the break skips any later ones.
	private void loadSort(CampaignItemContent itemContent) throws SmartTargetException {
		if (itemContent == null){
			return;
		}

		for (JAXBElement<? extends ItemFilter> itemFilterElement : itemContent.getItemFilters()) {
			if (itemFilterElement.getDeclaredType() == SortItemFilter.class) {
				SortItemFilter filter = (SortItemFilter) itemFilterElement.getValue();
				String name = filter.getList();
				boolean descending = false;
				// A leading minus sign marks descending order and is stripped from the stored
				// name, so "-price" becomes name "price" with descending true;
				// setCampaignProperties adds the sign back.
				if (name.startsWith("-")){
					name = name.substring(1);
					descending = true;
				}
				boolean dynamic = filter.getListType() == OperandType.DYNAMIC;
                actionSort = new ActionSort(name, descending, dynamic);
				break;
			}
		}
	}

    // Writes the Action into itemContent. When there are fixed items the query is just the
    // universe and locale root and the items go into a single fixed filter; otherwise the query is
    // rebuilt from path and every fixed filter is removed. Attribute and sort filters are then
    // removed and rebuilt from filters and actionSort.
    protected void setCampaignProperties(CampaignItemContent itemContent) throws SmartTargetException {
		ObjectFactory factory = new ObjectFactory();

        String query;

		if (items.size() > 0) {
			query = String.format("//%s/%s/", ConfigurationUtility.getDefaultUniverse(), ConfigurationUtility.getDefaultLocale());

			// Reuses the existing fixed filter so its element keeps its place in the list; one is
			// created and appended only when none exists.
			FixedItemFilter fixedItemFilter = getFixedItemFilter(itemContent);
			if (fixedItemFilter == null){
				fixedItemFilter = factory.createFixedItemFilter();
				JAXBElement<? extends ItemFilter> fixed = factory.createFixed(fixedItemFilter);
				itemContent.getItemFilters().add(fixed);
			}

			// Cleared before refilling so entries from the earlier content do not remain next to
			// the current items.
			fixedItemFilter.getItems().clear();

			for (ActionItem item : items) {
				String secondId = ParamHelper.combineUri(item.getComponentId(), item.getComponentTemplateId(), true);
				fixedItemFilter.getItems().add(secondId);
			}
		} else {
			// A null path yields a null query, which is then set on the content as is.
			query = getQueryFromPath(path);
			removeExistingFilters(itemContent, FixedItemFilter.class);
		}
		
		itemContent.setQuery(query);

		// All attribute filters are dropped first so that removed or edited filters do not survive
		// beside the new ones.
		removeExistingFilters(itemContent, AttributeItemFilter.class);

		for (ActionFilter filter : filters) {
			AttributeItemFilter attributeFilter = factory.createAttributeItemFilter();
			attributeFilter.setName(filter.getName());
			Operator operator = Operator.fromValue(ActionFilter.getOperatorString(filter.getOperator()));
			attributeFilter.setOperator(operator);
			for (ActionFilterOperand filterOperand : filter.getOperands()){
				Operand attributeOperand = factory.createOperand();
				attributeOperand.setValue(filterOperand.getValue());
				attributeOperand.setType(filterOperand.isDynamic() ? OperandType.DYNAMIC : OperandType.STATIC);
				attributeFilter.getOperands().add(attributeOperand);
			}
			JAXBElement<AttributeItemFilter> attributeFilterElement = factory.createAttribute(attributeFilter);
			itemContent.getItemFilters().add(attributeFilterElement);
		}

		// Exactly one sort element is written each time, even for the natural sort with its empty
		// name.
		removeExistingFilters(itemContent, SortItemFilter.class);
		SortItemFilter sortItemFilter = factory.createSortItemFilter();
		String listName = actionSort.getName();
		if (actionSort.isDescending()) {
			listName = String.format("-%s", listName); //we use a negative sign to indicate descending order
		}
		OperandType operandType = actionSort.isDynamic() ? OperandType.DYNAMIC : OperandType.STATIC;
		sortItemFilter.setList(listName);
		sortItemFilter.setListType(operandType);
		JAXBElement<SortItemFilter> sortItemFilterElement = factory.createSort(sortItemFilter);
		itemContent.getItemFilters().add(sortItemFilterElement);
	}

	// Matching elements are gathered first and removed in a second loop, because removing while
	// iterating the same list would fail the iteration. Only elements whose declared type is
	// exactly clazz are removed.
	private void removeExistingFilters(CampaignItemContent itemContent, Class clazz) {
		List<JAXBElement<? extends ItemFilter>> filtersToRemove = new ArrayList<JAXBElement<? extends ItemFilter>>();
		for (JAXBElement<? extends ItemFilter> itemFilter : itemContent.getItemFilters()) {
			if (itemFilter.getDeclaredType() == clazz) {
				filtersToRemove.add(itemFilter);
			}
		}
		for (JAXBElement<? extends ItemFilter> itemFilter : filtersToRemove) {
			itemContent.getItemFilters().remove(itemFilter);
		}
	}

	
	// Returns the first fixed filter, or null when the content has none.
	private FixedItemFilter getFixedItemFilter(CampaignItemContent itemContent) {
		for (JAXBElement<? extends ItemFilter> itemFilter : itemContent.getItemFilters()) {
			if (itemFilter.getDeclaredType() == FixedItemFilter.class) {
				return (FixedItemFilter) itemFilter.getValue();
			}
		}
		return null;
	}
	
	// The greedy pattern picks the text inside the last "categories<{...}" at the end of the
	// query, then collects each tcm_N_N_N or categories_and_keywords token. For
	// "//U/L/categories<{U_tcm_1_2_3_tcm_1_4_5}" the group is "U_tcm_1_2_3_tcm_1_4_5", giving
	// tokens "tcm_1_2_3" and "tcm_1_4_5". Returns null for a null query or a query that does not
	// end in that form.
	protected static String getPathFromQuery(String query) throws SmartTargetException {
		if (query == null){
		    return null;
        }

		Matcher locationPathMatcher = locationPathPattern.matcher(query);

		if( !locationPathMatcher.matches() ) {
			return null;
		}

		String lastItemInQuery = locationPathMatcher.group(1);

		if (lastItemInQuery == null){
		    return null;
        }

		List<String> path = new ArrayList<String>();

		Matcher itemMatcher = itemPattern.matcher(lastItemInQuery);
		while (itemMatcher.find()) {
			String item = itemMatcher.group();
			if (item.startsWith("tcm")){
				// Underscores become dashes and then only the first dash becomes a colon, so
				// "tcm_1_2_3" becomes "tcm:1-2-3" before TcmUri parses and renders it.
				item = item.replace("_", "-").replaceFirst("-", ":");
				TcmUri itemId;
				try{
					itemId = new TcmUri(item);
				}
				catch (ParseException e){
					throw new SmartTargetException(String.format("Unable to parse string '%s' into a TcmUri", item), e);
				}
				item = itemId.toString();
			}
			path.add(item);
		}
		// Tokens are joined with "/", e.g. "tcm:1-2-3/tcm:1-4-5"; if no token is found the result
		// is an empty string.
		return StringUtils.join(path.toArray(), "/");
	}

	// Inverse of getPathFromQuery: each path item adds one "categories<{...}" step whose key is
	// the universe plus all items so far. For universe U, locale L and path "tcm:1-2-3/tcm:1-4-5"
	// the result is "//U/L/categories<{U_tcm_1_2_3}/categories<{U_tcm_1_2_3_tcm_1_4_5}". An empty
	// path gives just "//U/L/".
	protected static String getQueryFromPath(String path) throws SmartTargetException {
		if (path == null){
		    return null;
        }
        
		String defaultUniverse = ConfigurationUtility.getDefaultUniverse();
		List<String> pathList = Arrays.asList(StringUtils.split(path, "/"));
		List<String> queryList = new ArrayList<String>();
		String currentItemQuery = "";
		for (String item : pathList) {
			// Colons and dashes both become underscores and the text accumulates, so each step's
			// key extends the previous one; getPathFromQuery reads only the last, longest step.
			currentItemQuery += String.format("_%s", item.replace(":", "_").replace("-", "_"));
			queryList.add(String.format(ITEM_QUERY_TEMPLATE, defaultUniverse, currentItemQuery));
		}

		StringBuilder builder = new StringBuilder();
		builder.append(
			String.format(
				"//%s/%s/",
				ConfigurationUtility.getDefaultUniverse(),
				ConfigurationUtility.getDefaultLocale()
			)
		);
		builder.append(StringUtils.join(queryList, "/"));

		return builder.toString();
	}
	  // collection property for child elements
	protected List<ActionItem> items = new ArrayList<ActionItem>();
    protected String path;
    protected List<ActionFilter> filters = new ArrayList<ActionFilter>();
    // Defaults to the natural sort, with an empty name, ascending and static, so
    // setCampaignProperties always has a sort to write.
    protected ActionSort actionSort = ActionSort.getNaturalSort();
    protected String originalQuery  = null;

    private static final Logger LOG = LoggerFactory.getLogger(Action.class);

	// Group 1 captures everything between the last "categories<{" and a closing brace that ends
	// the query.
	private static Pattern locationPathPattern = Pattern.compile(".*categories\\<\\{(.*)\\}$");
	private static Pattern itemPattern = Pattern.compile("(tcm_\\d+_\\d+_\\d+|categories_and_keywords)");
	// Filled with the default universe and the accumulated item key.
	private static final String ITEM_QUERY_TEMPLATE = "categories<{%s%s}";

	// Disables DTDs and external entities on the StAX reader before unmarshalling. Returns null
	// when the XML cannot be read or is not an Action, so callers must check for null.
	public static Action deSerialize(String actionXml) {
        StringReader reader = new StringReader(actionXml);

        try {
            JAXBContext jc = JAXBContext.newInstance(Action.class);

            // The unmarshaller is used for creating objects FROM XML
            Unmarshaller unmarshaller = jc.createUnmarshaller();

            // Parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(reader);

            // Use the unmarshaller to load the data from the XML string into a object.
            return (Action) unmarshaller.unmarshal(xmlReader);
        }
        catch (JAXBException | XMLStreamException e) {
            LOG.error("Unable to convert Xml to an Action object", e);
            return null;
        }
    }
        
    // Omits the XML declaration and returns the Action as an XML fragment, or an empty string when
    // marshalling fails.
    public String serialize() {
        StringWriter writer = new StringWriter();
        try {
            // JAXBContact is used to create Marshaller and Unmarshaller
            JAXBContext jc = JAXBContext.newInstance(Action.class);

            // The Marshaller converts objects TO XML
            Marshaller m = jc.createMarshaller();
            // XML header is not needed here so remove it
            try {
                // The property name differs between the standalone JAXB implementation and the
                // JDK-internal one; if the fallback name is also rejected, the outer catch returns
                // an empty string.
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch (PropertyException e) {
                // fall back to the JDK-internal property name
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }

            m.marshal(this, writer);
            return writer.toString();
        }
        catch (JAXBException e) {
            LOG.error("Unable to convert Action to xml" + e.toString(), e);
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Action)) return false;

        Action action = (Action) o;

        if (items != null ? !items.equals(action.items) : action.items != null) return false;
        if (path != null ? !path.equals(action.path) : action.path != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = items != null ? items.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }
}
