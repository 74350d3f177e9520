/*
 * Wraps an entity-model trigger type with its localized name and value labels, and serves its
 * name, URL parameter, base type and list of values. getTriggerTypes fetches every type through a
 * web service executor under a configured timeout and pairs each with en_US labels. It then checks
 * for the four built-in scope and active-period types and, for each one absent, builds it,
 * registers it through TriggerTypesHelper and appends it. Callers may also replace an instance's
 * values with setTriggerTypeValues and write it back with save.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerBasetypeListValues;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;
import com.telmerex.smarttarget.triggers.TriggerTypesHelper;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.LocalizationHelper;
import com.telmerex.smarttarget.utils.LocalizationResults;
import com.telmerex.smarttarget.webservice.WebServiceExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TriggerType Represents an available trigger type defnition
 * A trigger type definition is a base type with a name and possible predefined values.
 * Trigger Types are definitions for where a trigger may be used to qualfiy audience.
 * These audinces are then in turn used by promotions to show campains
 */
public class TriggerType {
	private static final Logger LOG = LoggerFactory.getLogger(TriggerType.class);
    /**
     * Read once when the class loads; getTriggerTypes passes it on, and getTriggerTypeList also
     * falls back to it when given -1.
     */
    private static long timeout = ConfigurationUtility.getTriggerTimeout();
    /**
     * Labels are always looked up for this one locale, whoever the caller is.
     */
    private static final String localeForLocalizedValues = "en_US";

    /**
     * These names are matched with case-sensitive equals to detect whether each built-in type came
     * back from the service.
     */
    public static final String PUBLICATION_SCOPE_TRIGGER_NAME = "SmartTarget Publication";
	public static final String REGION_SCOPE_TRIGGER_NAME = "SmartTarget Region";
	public static final String PAGE_SCOPE_TRIGGER_NAME = "SmartTarget Page";
    public static final String ACTIVE_PERIOD_TRIGGER_NAME = "SmartTarget Active Period";

	/**
	 * URL parameters given to the built-in types when this class has to create them.
	 */
	public static final String PUBLICATION_SCOPE_TRIGGER_URLPARAM = "st_publication";
	public static final String REGION_SCOPE_TRIGGER_URLPARAM = "st_region";
	public static final String PAGE_SCOPE_TRIGGER_URLPARAM = "st_page";
    public static final String ACTIVE_PERIOD_TRIGGER_URLPARAM = "st_active_period";

    public static final String FREDHOPPER_CURRENT_DATE_URLPARAM = "fh_user_date";

	/**
	 * Every getter delegates to this model object, and setTriggerTypeValues replaces its list of
	 * values in place.
	 */
	private com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType entityModelTriggerType;
	/**
	 * Maps a raw value to its display label; from getTriggerTypes it is never null but may be
	 * empty.
	 */
	private Map<String,String> localizedValues;
	/**
	 * Null for types created here and for names that have no label.
	 */
	private String localizedName;

	public TriggerType(
			com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType triggerType, 
			Map<String,String> localizedValues, 
			String localizedName)
	{
		this.entityModelTriggerType = triggerType;
		this.localizedValues = localizedValues;
		this.localizedName = localizedName;
	}

	/**
	 * Synchronized on the class, so within one JVM two callers cannot both see a built-in type
	 * missing and both create it; throws SmartTargetException when the service yields no list.
	 */
	public static synchronized List<TriggerType> getTriggerTypes()
            throws SmartTargetException
    {
       TriggerTypes triggerTypes = getTriggerTypeList(timeout);

       return triggerTypesFromTriggerTypeList(triggerTypes);
	}
	
    public String getBaseType()
    {
        return entityModelTriggerType.getBasetype();
    }
    
    public String getUrlParam()
    {
    	return entityModelTriggerType.getUrlParam();
    }

    public String getName()
    {
        return entityModelTriggerType.getName();
    }
    
    public String getLocalizedName() {
   		return localizedName;
    }

    public TriggerTypeValues getValues()
    {
        // No list of values means no values object, not an empty one.
        if (entityModelTriggerType.getListOfValues() == null) { return null; }
        return new TriggerTypeValues(entityModelTriggerType.getListOfValues().getValues(), localizedValues);
    }

    public String getValuesAsString()
    {
        TriggerTypeValues triggerTypeValues = getValues();
        // A text type with no list, such as the publication type, gives "" here rather than an
        // empty XML document.
        return triggerTypeValues == null ? "" : triggerTypeValues.serialize();
    }
    
    public String getDefaultValue()
    {
    	// Returns "" when there is no list; otherwise whatever default the list holds.
    	if (entityModelTriggerType.getListOfValues() == null) { return ""; }
    	return entityModelTriggerType.getListOfValues().getDefaultValue();
    }

    public Boolean isMultiSelect()
    {
        // Never null: a type without a list counts as single-select.
        return entityModelTriggerType.getListOfValues() != null && entityModelTriggerType.getListOfValues().isMultiselect();
    }

    /**
     * Wraps each fetched type with its labels, keeping the service order, and then appends any
     * built-in type not seen.
     */
    private static List<TriggerType> triggerTypesFromTriggerTypeList(TriggerTypes triggerTypelist) throws SmartTargetException
    {
       // do we have the scope and active period trigger types in the list?
       boolean hasPublicationScopeTrigger = false;
	   boolean hasRegionScopeTrigger = false;
	   boolean hasPageScopeTrigger = false;
       boolean hasActivePeriodTrigger = false;

		// get the localized names
        LocalizationHelper helper = new LocalizationHelper();
        // One lookup fetches the labels for all types, keyed by raw type name.
        LocalizationResults localizationResults = helper.getTriggerTypeLabels(localeForLocalizedValues);

        //itterate throug the trigger list
		List<TriggerType> triggers = new ArrayList<TriggerType>();
		for(com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType triggerType : triggerTypelist.getTriggerTypes())	    {
			// Null when the type name has no label.
			String localizedName = localizationResults.getLocalizedTriggerTypeNames().get(triggerType.getName());
			// Raw cast, because the label map's value type is not declared as a string map.
			Map<String, String> localizedValues = (Map) localizationResults.getLocalizedTriggerTypeValues().get(triggerType.getName());
			// An empty map lets TriggerTypeValues call get without a null check; values without a
			// label then carry a null label.
			if (localizedValues==null) {localizedValues = new HashMap<String, String>(); }

			// create new trigger type object using raw trigger type and localized data
			TriggerType trigger = new TriggerType(triggerType,localizedValues,localizedName);

			// marker for adding to the collection
		    boolean addToCollection = true;

            // keep track of which trigger has been found
			if (trigger.getName().equals(PUBLICATION_SCOPE_TRIGGER_NAME)) {
				hasPublicationScopeTrigger = true;
			}
			if (trigger.getName().equals(PAGE_SCOPE_TRIGGER_NAME)) {
				hasPageScopeTrigger = true;
			}
            if (trigger.getName().equals(ACTIVE_PERIOD_TRIGGER_NAME)) {
                hasActivePeriodTrigger = true;
            }
			if (trigger.getName().equals(REGION_SCOPE_TRIGGER_NAME)) {
				hasRegionScopeTrigger = true;
			}
			
			// add the trigger
			if (addToCollection) { triggers.add(trigger); }
		}

        // Missing types are appended in the order publication, region, page, active period. For
        // example, if the service returns only "SmartTarget Page" and "Age", the result is Page,
        // Age, Publication, Region, Active Period.
        if (!hasPublicationScopeTrigger) {
            triggers.add(addPublicationTriggerType());
        }
		if (!hasRegionScopeTrigger) {
        	triggers.add(addRegionTriggerType());
        }
        if (!hasPageScopeTrigger) {
            triggers.add(addPageTriggerType());
        }
        if (!hasActivePeriodTrigger) {
            triggers.add(addActivePeriodTriggerType());
        }

       return triggers;   
    }

	/**
	 * Creates the region type with a text base type and five default region names as its list of
	 * values.
	 */
	private static TriggerType addRegionTriggerType() throws SmartTargetException {
		LOG.info("Creating or Updating SmartTarget TriggerType.");
	    
		// get the default values
		List<String> defaultRegions = new ArrayList<String>();
		defaultRegions.add("Header");
		defaultRegions.add("Footer");
		defaultRegions.add("Sidebar");
		defaultRegions.add("Inset 1");
		defaultRegions.add("Inset 2");

		// add the trigger type to the list
		com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType regionTriggerType = new com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType();
		regionTriggerType.setName(REGION_SCOPE_TRIGGER_NAME);
		regionTriggerType.setUrlParam(REGION_SCOPE_TRIGGER_URLPARAM);
		regionTriggerType.setBasetype("text");
		regionTriggerType.setListOfValues(getListOfValues(defaultRegions));
		
	    // add the trigger
	    TriggerTypesHelper triggerTypesHelper = new TriggerTypesHelper();
	    triggerTypesHelper.addTriggerType(regionTriggerType);

		// Re-reads the type from the helper instead of returning the local object, so the result
		// matches what the helper holds; it has no labels and a null localized name.
		return new TriggerType( triggerTypesHelper.getTriggerType(REGION_SCOPE_TRIGGER_NAME), new HashMap<String, String>(), null);
	}


	/**
	 * Copies the given names into a new list-of-values object, logging the list with the thread id
	 * before and after.
	 */
	private static TriggerBasetypeListValues getListOfValues(List<String> regions) {
		TriggerBasetypeListValues triggerBasetypeListValues = new TriggerBasetypeListValues();

	    LOG.info(String.format("Updating Region TriggerType [%s] : %s", Thread.currentThread().getId(), StringUtils.join(regions, ",")));

		// The names are added to the list returned by getValues(); no setter is called.
		triggerBasetypeListValues.getValues().addAll(regions);

	    LOG.info(String.format("Updated Region TriggerType [%s] : %s", Thread.currentThread().getId(), StringUtils.join(triggerBasetypeListValues.getValues(), ",")));

		return triggerBasetypeListValues;
	}

	/**
	 * The publication type gets no list of values, so its getValues returns null and its
	 * getDefaultValue returns "".
	 */
	private static TriggerType addPublicationTriggerType() {
	    LOG.info( PUBLICATION_SCOPE_TRIGGER_NAME + " TriggerType not found.. Creating now...");

	    // add the trigger type to the list
	    com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType publicationTriggerType = new com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType();
	    publicationTriggerType.setName(PUBLICATION_SCOPE_TRIGGER_NAME);
	    publicationTriggerType.setUrlParam(PUBLICATION_SCOPE_TRIGGER_URLPARAM);
	    publicationTriggerType.setBasetype("text");

	    // add the trigger
	    TriggerTypesHelper triggerTypesHelper = new TriggerTypesHelper();
	    triggerTypesHelper.addTriggerType(publicationTriggerType);

		return new TriggerType( triggerTypesHelper.getTriggerType(PUBLICATION_SCOPE_TRIGGER_NAME), new HashMap<String, String>(), null);
	}

    /**
     * Same steps as the publication type, for the page scope and its URL parameter.
     */
    private static TriggerType addPageTriggerType() {
        LOG.info( PAGE_SCOPE_TRIGGER_NAME + " TriggerType not found.. Creating now...");

        // add the trigger type to the list
        com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType pageTriggerType = new com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType();
        pageTriggerType.setName(PAGE_SCOPE_TRIGGER_NAME);
        pageTriggerType.setUrlParam(PAGE_SCOPE_TRIGGER_URLPARAM);
        pageTriggerType.setBasetype("text");

        // add the trigger
        TriggerTypesHelper triggerTypesHelper = new TriggerTypesHelper();
        triggerTypesHelper.addTriggerType(pageTriggerType);

        return new TriggerType( triggerTypesHelper.getTriggerType(PAGE_SCOPE_TRIGGER_NAME), new HashMap<String, String>(), null);
    }

    /**
     * Unlike the other three built-in types, this one uses the date base type.
     */
    private static TriggerType addActivePeriodTriggerType() {
        LOG.info( ACTIVE_PERIOD_TRIGGER_NAME + " TriggerType not found.. Creating now...");

        // add the trigger type to the list
        com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType activePeriodTriggerType = new com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType();
        activePeriodTriggerType.setName(ACTIVE_PERIOD_TRIGGER_NAME);
        activePeriodTriggerType.setUrlParam(ACTIVE_PERIOD_TRIGGER_URLPARAM);
        activePeriodTriggerType.setBasetype("date");

        // add the trigger
        TriggerTypesHelper triggerTypesHelper = new TriggerTypesHelper();
        triggerTypesHelper.addTriggerType(activePeriodTriggerType);

        return new TriggerType( triggerTypesHelper.getTriggerType(ACTIVE_PERIOD_TRIGGER_NAME), new HashMap<String, String>(), null);
    }

    /**
     * -1 selects the configured timeout; any other value is used as the executor's timeout.
     */
    private static TriggerTypes getTriggerTypeList(long milliseconds) throws SmartTargetException {
        WebServiceExecutor<TriggerTypes> wsExecutor;
        if (milliseconds == -1) {
            wsExecutor = new WebServiceExecutor<TriggerTypes>(timeout);
        } else {
            wsExecutor = new WebServiceExecutor<TriggerTypes>(milliseconds);
        }

        // The fetch is wrapped in a task so that the executor built with the timeout runs it
        // through executeTask.
        FutureTask<TriggerTypes> ttTask = new FutureTask<TriggerTypes>(new Callable<TriggerTypes>() {
            @Override
            public TriggerTypes call() {
                LOG.debug("Getting a list of Triggers");
                return wsExecutor.getTriggerTypes();
            }
        });
        TriggerTypes triggerList = wsExecutor.executeTask(ttTask);

        // A null result is treated as failure, so callers get either a list or this exception.
        if (triggerList == null) {
            throw new SmartTargetException("Unable to get a list of Trigger Types, please refer to the SmartTarget log files for more information");
        }
        return triggerList;
    }

    /**
     * Replaces the model's list with the raw values only: labels are dropped, multiselect is
     * forced on and no default value is set. The change stays in memory until save is called.
     */
    public void setTriggerTypeValues(TriggerTypeValues values) {
        TriggerBasetypeListValues basetypeListValues = new TriggerBasetypeListValues();
        basetypeListValues.setMultiselect(true);
        for (TriggerTypeValue triggerTypeValue : values) {
            basetypeListValues.getValues().add(triggerTypeValue.getValue());
        }
        this.entityModelTriggerType.setListOfValues(basetypeListValues);
    }

    /**
     * Writes the current model through the same addTriggerType call used to create missing
     * built-in types.
     */
    public void save() {
        TriggerTypesHelper triggerTypesHelper = new TriggerTypesHelper();
        triggerTypesHelper.addTriggerType(this.entityModelTriggerType);
    }

}
