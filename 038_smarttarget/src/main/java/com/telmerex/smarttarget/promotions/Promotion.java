/*
 * Wraps a JAXB Campaign entity as an editable promotion. Name, id, active flag, title and slogan
 * are read and written on the campaign directly. Triggers and the action are derived from the
 * campaign at construction and written back only in beforeSave. Named campaign settings hold the
 * last-modified date as millisecond text, the global rank as decimal text and the state as an enum
 * name. Saving runs beforeSave, which validates, pushes trigger values into their TriggerTypes and
 * updates the shared promotions metadata under the Promotion.class lock, before
 * PromotionsDataMapper persists the campaign. Scope publication, the child-publication flag and
 * the rank live only in this object and in the metadata.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.business.common.Setting;
import com.telmerex.smarttarget.entitymodel.promotions.Campaign;
import com.telmerex.smarttarget.entitymodel.promotions.CampaignContent;
import com.telmerex.smarttarget.entitymodel.promotions.CampaignItemContent;
import com.telmerex.smarttarget.entitymodel.promotions.CustomField;
import com.telmerex.smarttarget.entitymodel.promotions.LimitItemFilter;
import com.telmerex.smarttarget.entitymodel.promotions.ObjectFactory;
import com.telmerex.smarttarget.labels.LabelsHelper;
import com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData;
import com.telmerex.smarttarget.promotions.MetaData.PromotionsMetaData;

import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a SmartTarget Promotion
 *
 */
public class Promotion implements Comparable<Promotion>
{
    public static final String SmartTargetODataNamespace = "http://schemas.datacontract.org/2004/07/Telmerex.SmartTarget.OData";
    private static final Logger LOG = LoggerFactory.getLogger(Promotion.class);

    /**
     * Built from the campaign trigger with flag false, while scopeTriggers uses flag true and is
     * where the Publication, Region and Page triggers are searched by name; edits to either reach
     * the campaign only when loadDisconnectedEntityModelProperties rebuilds the trigger entity.
     */
    private Triggers triggers;
    private Triggers scopeTriggers;
    /**
     * Derived from the item content at load time and copied back into the campaign only during
     * beforeSave.
     */
    private Action action;

    /**
     * When true, as when insertAfter is non-empty or no metadata entry exists,
     * updateMetaDataPromotion creates a fresh entry instead of updating the existing one.
     */
    private boolean isNew = false;
    // When saving the Promotion, this value holds the Id
    // of the Promotion it is placed after
    private String insertAfter = null;

    private PromotionType promotionType = PromotionType.SmartTarget;

    /**
     * Id of the custom field whose value getMigrationRegion returns.
     */
    private static final String migrationRegionCustomFieldKey = "1";
    /**
     * Position read back from the metadata after a save; compareTo sorts ascending on it, and the
     * 'globalrank' setting is stored as this value plus one.
     */
    private int promotionRank = 0;
    /**
     * Kept only here and in the metadata; beforeSave refuses to save while it is null or empty.
     */
    private String scopePublication;
    private boolean includeChildPublications = false;
    /**
     * Written onto the shared PromotionsMetaData on every metadata update.
     */
    private String publicationTargetId;

    /**
     * Backing entity that most getters and setters read and write directly.
     */
    protected Campaign campaign;

    /**
     * Starts from an empty campaign built by the mapper, then derives triggers and action from it
     * so both exist before any setter runs.
     */
    public Promotion() throws SmartTargetException
    {
        PromotionsDataMapper pdm = new PromotionsDataMapper();
        this.campaign = pdm.constructEmptyCampaign();

        loadTriggers();
        loadAction();
    }

    /**
     * Wraps an existing campaign and derives triggers and action from it in the same order as the
     * public constructor.
     */
    protected Promotion(Campaign campaign) throws SmartTargetException
    {
        this.campaign = campaign;

        loadTriggers();
        loadAction();
    }

    public String getId()
    {
        return this.campaign.getId();
    }

    public void setId(String value)
    {
        this.campaign.setId(value);
    }

    public String getName()
    {
        return this.campaign.getName();
    }

    public void setName(String value)
    {
        this.campaign.setName(value);
    }

    public PromotionType getPromotionType()
    {
        return promotionType;
    }

    public void setPromotionType(PromotionType value)
    {
        promotionType = value;
    }

    public Boolean isActive()
    {
        return this.campaign.isActive();
    }

    public void setActive(Boolean value)
    {
        this.campaign.setActive(value);
    }

    /**
     * Fails with SmartTargetException when the campaign has no content; otherwise the content
     * value is cast to CampaignContent, as in the slogan accessors below.
     */
    public String getTitle() throws SmartTargetException
    {
        validateCampaignContent();

        return this.getContent(this.campaign).getTitle();
    }

    public void setTitle(String value) throws SmartTargetException
    {
        validateCampaignContent();

        this.getContent(this.campaign).setTitle(value);
    }

    public String getSlogan() throws SmartTargetException
    {
        validateCampaignContent();

        return this.getContent(this.campaign).getSlogan();
    }

    public void setSlogan(String value) throws SmartTargetException
    {
        validateCampaignContent();

        this.getContent(this.campaign).setSlogan(value);
    }

    /**
     * Values of the 'SmartTarget Region' scope trigger; that trigger must exist, since
     * getRegionScopeTrigger returns null otherwise.
     */
    public List<String> getRegions() throws SmartTargetException
    {
        return getRegionScopeTrigger().getValues();
    }

    /*
    Only yields a value while migrating.
     */
    public String getMigrationRegion()
    {
        // Null unless this thread is migrating, the content is item content and custom fields are
        // present; then the value of the first custom field with id '1', or null when none
        // matches.
        if (!Promotions.isMigrating())
        {
            return null;
        }

        if (this.campaign.getContent().getDeclaredType() != CampaignItemContent.class)
        {
            return null;
        }

        if (((CampaignContent) this.campaign.getContent().getValue()).getCustomFields() == null)
        {
            return null;
        }

        for (CustomField field :
                ((CampaignContent) this.campaign.getContent().getValue()).getCustomFields())
        {
            if (field.getId().equals(migrationRegionCustomFieldKey))
            {
                return field.getValue();
            }
        }
        return null;
    }

    public String getScopePublication() throws SmartTargetException
    {
        return this.scopePublication;
    }

    public void setScopePublication(String publicationId) throws SmartTargetException
    {
        // Changes to the scope publication is saved only as part of the metadata
        this.scopePublication = publicationId;
    }

    public boolean isIncludeChildPublications()
    {
        return this.includeChildPublications;
    }

    public void setIncludeChildPublications(boolean value)
    {
        this.includeChildPublications = value;
    }

    /**
     * The value is milliseconds since the epoch as decimal text, and an empty value means no date.
     * A missing 'last-modified' setting throws, and save calls this first, so a campaign without
     * that setting cannot be saved.
     */
    public Date getLastModifiedDate()
    {
        for (Setting setting : this.campaign.getSettings())
        {
            if (setting.getName().equalsIgnoreCase("last-modified"))
            {
                if (StringUtils.isEmpty(setting.getValue()))
                {
                    return null;
                }

                return new Date(Long.parseLong(setting.getValue()));
            }
        }

        throw new RuntimeException(String.format("Unable to find the 'last-modified' setting in the Promotion with name '%s'.", this.getName()));
    }

    protected void setLastModifiedDate(Date value)
    {
        // Null is stored as the empty string, which getLastModifiedDate reads back as null; a Date
        // of 1000 ms is stored as '1000'.
        String valueAsString = "";
        if (value != null)
        {
            valueAsString = String.valueOf(value.getTime());
        }
        for (Setting setting : this.campaign.getSettings())
        {
            if (setting.getName().equalsIgnoreCase("last-modified"))
            {
                setting.setValue(valueAsString);
                return;
            }
        }

        // The last modified date setting was not found, create it now
        Setting lastModifiedSetting = new Setting();
        lastModifiedSetting.setName("last-modified");
        lastModifiedSetting.setValue(valueAsString);

        // Unlike the globalrank and state setters, this one adds a missing setting instead of
        // throwing.
        this.campaign.getSettings().add(lastModifiedSetting);
    }

    /**
     * Case-insensitive lookup of 'globalrank'. An empty value gives 0, non-numeric text makes
     * parseInt throw NumberFormatException, and a missing setting throws RuntimeException.
     */
    public int getGlobalRank()
    {
        for (Setting setting : this.campaign.getSettings())
        {
            if (setting.getName().equalsIgnoreCase("globalrank"))
            {
                if (StringUtils.isNotEmpty(setting.getValue()))
                {
                    return Integer.parseInt(setting.getValue());
                }
                else
                {
                    return 0;
                }
            }
        }
        throw new RuntimeException(String.format("Unable to find the 'globalrank' setting in the Promotion with name '%s'.", this.getName()));
    }

    /**
     * Stores decimal text, so 3 becomes '3'; the setting must already exist.
     */
    public void setGlobalRank(int value)
    {
        for (Setting setting : this.campaign.getSettings())
        {
            if (setting.getName().equalsIgnoreCase("globalrank"))
            {
                setting.setValue("" + value);
                return;
            }
        }
        throw new RuntimeException(String.format("Unable to find the 'globalrank' setting in the Promotion with name '%s'.", this.getName()));
    }

    /**
     * PromotionState.valueOf needs the exact constant name, so 'ACTIVE' parses but 'active' does
     * not. An unknown name or a missing setting becomes a RuntimeException naming the promotion.
     */
    public PromotionState getState()
    {
        for (Setting setting : this.campaign.getSettings())
        {
            if (setting.getName().equalsIgnoreCase("state"))
            {
                try
                {
                    return PromotionState.valueOf(setting.getValue());
                }
                catch (IllegalArgumentException ex)
                {
                    String message = String.format("Unable to parse the state for value: '%s' (Promotion: '%s')", setting.getValue(), this.getName());
                    throw new RuntimeException(message, ex);
                }
            }
        }
        throw new RuntimeException(String.format("Unable to find the 'state' setting in the Promotion with name '%s'.",
                this.getName()));
    }

    /**
     * Writes the constant name, the same form getState parses; throws when the campaign lacks a
     * 'state' setting.
     */
    public void setState(PromotionState value)
    {
        for (Setting setting : this.campaign.getSettings())
        {
            if (setting.getName().equalsIgnoreCase("state"))
            {
                setting.setValue(value.name());
                return;
            }
        }
        throw new RuntimeException(String.format("Unable to find the 'state' setting in the Promotion with name '%s'.",
                this.getName()));

    }


    /**
     * The boolean selects between the regular and the scope trigger sets, both built from the same
     * campaign trigger entity.
     */
    private void loadTriggers()
    {
        this.triggers = Triggers.createTriggers(this.campaign.getTrigger(), false);
        this.scopeTriggers = Triggers.createTriggers(this.campaign.getTrigger(), true);
    }

    /**
     * Non-item content yields an empty Action. Saving such a promotion later fails anyway, because
     * loadDisconnectedEntityModelProperties calls getItemContent, which throws for it.
     */
    private void loadAction() throws SmartTargetException
    {
        if (this.campaign.getContent().getDeclaredType() != CampaignItemContent.class)
        {
            this.action = new Action();
            return;
        }

        CampaignItemContent itemContent = (CampaignItemContent) this.campaign.getContent().getValue();
        this.action = new Action(itemContent);
    }

    public Triggers getTriggers()
    {
        return this.triggers;
    }

    public Triggers getScopeTriggers()
    {
        return this.scopeTriggers;
    }

    /**
     * Case-insensitive name match over the scope triggers, null when absent; beforeSave needs this
     * trigger to be present.
     */
    public Trigger getPublicationScopeTrigger()
    {
        for (Trigger trigger : this.scopeTriggers)
        {
            if (trigger.getName().equalsIgnoreCase("SmartTarget Publication"))
            {
                return trigger;
            }
        }

        return null;
    }

    public Trigger getRegionScopeTrigger()
    {
        for (Trigger trigger : this.scopeTriggers)
        {
            if (trigger.getName().equalsIgnoreCase("SmartTarget Region"))
            {
                return trigger;
            }
        }

        return null;
    }


    /**
     * Optional: beforeSave skips the page TriggerType update when this returns null.
     */
    public Trigger getPageScopeTrigger()
    {
        for (Trigger trigger : this.scopeTriggers)
        {
            if (trigger.getName().equalsIgnoreCase("SmartTarget Page"))
            {
                return trigger;
            }
        }

        return null;
    }

    public boolean isNew()
    {
        return this.isNew;
    }

    public void setNew(boolean value)
    {
        this.isNew = value;
    }

    public String getInsertAfter()
    {
        return this.insertAfter;
    }

    /**
     * Any non-empty value makes the next metadata update recreate this promotion's entry and place
     * it after the named id.
     */
    public void setInsertAfter(String insertAfter)
    {
        this.insertAfter = insertAfter;
    }

    /**
     * Guards title and slogan access; only null is checked here, not the content type.
     */
    private void validateCampaignContent() throws SmartTargetException
    {
        if (this.campaign.getContent() == null)
        {
            throw new SmartTargetException(String.format("Promotion with name '%s' has no content. Please make sure the Promotion's content is set to display items.", getName()));
        }
    }

    public Action getAction()
    {
        return this.action;
    }

    public void setAction(Action value)
    {
        this.action = value;
    }

    /**
     * Size of the first LimitItemFilter among the item filters; 0 when the content is not item
     * content or no limit filter exists.
     */
    public int getMaxItems()
    {
        if (this.campaign.getContent().getDeclaredType() != CampaignItemContent.class)
        {
            return 0;
        }

        CampaignItemContent cc = (CampaignItemContent) this.campaign.getContent().getValue();

        for (JAXBElement itemFilterElement : cc.getItemFilters())
        {
            if (itemFilterElement.getDeclaredType() == LimitItemFilter.class)
            {
                return ((LimitItemFilter) itemFilterElement.getValue()).getSize();
            }
        }

        return 0;
    }

    /**
     * Updates the first limit filter in place. When none exists it appends one starting at 1, so
     * setMaxItems(5) adds a filter with from 1 and size 5. Non-item content is left untouched.
     */
    public void setMaxItems(int value)
    {
        if (this.campaign.getContent().getDeclaredType() != CampaignItemContent.class)
        {
            return;
        }

        CampaignItemContent cc = (CampaignItemContent) this.campaign.getContent().getValue();

        for (JAXBElement itemFilterElement : cc.getItemFilters())
        {
            if (itemFilterElement.getDeclaredType() == LimitItemFilter.class)
            {
                ((LimitItemFilter) itemFilterElement.getValue()).setSize(value);
                return;
            }
        }

        // No current item max was set...
        ObjectFactory factory = new ObjectFactory();
        LimitItemFilter filter = factory.createLimitItemFilter();
        filter.setFrom(1);
        filter.setSize(value);

        cc.getItemFilters().add(factory.createLimit(filter));
    }

    public String getPublicationTargetId()
    {
        return publicationTargetId;
    }

    public void setPublicationTargetId(String publicationTargetId)
    {
        this.publicationTargetId = publicationTargetId;
    }

    @Override
    public int compareTo(Promotion o)
    {
        // Ascending by promotionRank, so sorting puts a promotion ranked 0 before one ranked 1.
        return this.promotionRank - o.promotionRank;
    }


    /**
     * The old 'last-modified' value is read before beforeSave overwrites it with the current time.
     * On a SmartTargetException or RuntimeException from validation or the mapper, the old date is
     * put back on the campaign and the same exception is rethrown.
     */
    public void save() throws SmartTargetException
    {
        // Ensures the label exists before anything is validated or written.
        LabelsHelper.createSmartTargetLabelIfNotExists();

        PromotionsDataMapper pdm = new PromotionsDataMapper();

        Date oldModificationDate = getLastModifiedDate();

        try
        {
            beforeSave();

            pdm.savePromotion(this);
        }
        catch (SmartTargetException ex)
        {
            // Don't change the last modified date on failure!
            setLastModifiedDate(oldModificationDate);

            throw ex;
        }
        catch (RuntimeException ex)
        {
            // Don't change the last modified date on failure!
            setLastModifiedDate(oldModificationDate);

            throw ex;
        }
    }

    /**
     * Order matters. Triggers and action go into the campaign first, so the mapper saves current
     * values. The timestamp is set before validation, which is why save restores it on failure.
     * The metadata is updated last, only after every check has passed.
     */
    protected void beforeSave() throws SmartTargetException
    {
        loadDisconnectedEntityModelProperties();

        setLastModifiedDate(new Date());

        // This will throw an exception if there was no state...
        getState();

        if (StringUtils.isEmpty(this.scopePublication))
        {
            throw new SmartTargetException(String.format("Unable to save Promotion '%s', the ScopePublication has not been set.", getName()));
        }

        // An empty region list is rejected; the region scope trigger itself must exist for this
        // call.
        if (getRegions().size() == 0)
        {
            throw new SmartTargetException(String.format("Unable to save Promotion '%s', no Regions have been set", getName()));
        }

        // Make sure the Pages and Publications are also added to the list of TriggerTypeValues
        updateTriggerTypeValues("SmartTarget Publication", getPublicationScopeTrigger().getValues());

        // The page trigger is optional, unlike the publication trigger used just above.
        Trigger pageScopeTrigger = getPageScopeTrigger();
        if (pageScopeTrigger != null)
        {
            updateTriggerTypeValues("SmartTarget Page", pageScopeTrigger.getValues());
        }

        // Goes through the static synchronized wrapper, so metadata updates from different
        // promotions in this JVM run one at a time.
        synchronizedUpdateMetaDataPromotion(this);
    }

    /**
     * Removes the campaign through the mapper before touching metadata; if the mapper throws, the
     * metadata entry stays.
     */
    public void delete() throws SmartTargetException
    {
        PromotionsDataMapper pdm = new PromotionsDataMapper();

        pdm.deletePromotion(this);

        removeFromMetaDataPromotion(this);
    }

    /**
     * Static synchronized, so it shares the Promotion.class lock with removeFromMetaDataPromotion
     * and reorderPromotions.
     */
    protected static synchronized void synchronizedUpdateMetaDataPromotion(Promotion promotion) throws SmartTargetException
    {
        promotion.updateMetaDataPromotion();
    }

    /**
     * Loads the current metadata, creates or updates this promotion's entry, saves it, then reads
     * the entry back to learn its rank. The name is written only when the entry is recreated, so
     * an existing entry keeps the name it already has.
     */
    protected void updateMetaDataPromotion() throws SmartTargetException
    {
        SmartTargetMetaDataPromotion smartTargetMetaDataPromotion = PromotionsAndExperiments.getPromotionsAndExperiments().getMetaDataPromotion();
        // Stored on the whole metadata set, not per promotion, so the value from the most recent
        // metadata update wins.
        smartTargetMetaDataPromotion.getMetaData().setPublicationTargetId(this.publicationTargetId);

        // Update or add meta data for the Promotion
        PromotionMetaData metaData = smartTargetMetaDataPromotion.getPromotionMetaData(getId());
        // Recreated when new, when an insertAfter id is given, or when no entry exists. An
        // existing entry with an empty insertAfter is updated in place and keeps its position.
        if (this.isNew || !StringUtils.isEmpty(getInsertAfter()) || metaData == null)
        {
            // New, repositioned or not yet known: (re)create the meta data
            metaData = new PromotionMetaData();
            metaData.setId(getId());
            metaData.setName(getName());
            smartTargetMetaDataPromotion.setPromotionMetaData(metaData, getInsertAfter());
        }
        // Regions, scope publication and the child flag are refreshed on every save, for new and
        // existing entries alike.
        metaData.setRegions(getRegionScopeTrigger().getValues());
        metaData.setScopePublication(getScopePublication());
        metaData.setIncludeChildPublications(isIncludeChildPublications());

        // Update the PromotionMetaData
        updateMetaDataBeforeSave(metaData);

        // The rank below comes from a fresh lookup after this save, not from the entry object
        // built above.
        smartTargetMetaDataPromotion.save();

        // Grab the meta data again to check what the promotion rank was
        metaData = smartTargetMetaDataPromotion.getPromotionMetaData(getId());
        // Update our local promotion rank (used when sorting Promotions)
        setPromotionRank(metaData.getPromotionRank());
        // Global rank is one-based, so metadata rank 0 is stored as '1'; this throws if the
        // campaign has no 'globalrank' setting.
        setGlobalRank(getPromotionRank() + 1);
    }

    /**
     * Runs after the standard fields are set and before the metadata is saved, so subclass
     * additions are persisted in the same save.
     */
    protected void updateMetaDataBeforeSave(PromotionMetaData metaData)
    {
        // No action, used by subclasses to set additional data
    }

    /**
     * Does nothing when the promotion has no metadata entry; otherwise the entry is removed and
     * the metadata saved.
     */
    private static synchronized void removeFromMetaDataPromotion(Promotion promotion) throws SmartTargetException
    {
        SmartTargetMetaDataPromotion smartTargetMetaDataPromotion = PromotionsAndExperiments.getPromotionsAndExperiments().getMetaDataPromotion();

        PromotionMetaData metaData = smartTargetMetaDataPromotion.getPromotionMetaData(promotion.getId());

        if (metaData == null)
        {
            return;
        }

        smartTargetMetaDataPromotion.deletePromotionMetaData(metaData);

        smartTargetMetaDataPromotion.save();
    }

    /**
     * Saves a list of promotions at once.
     */
    public static void savePromotions(List<Promotion> promotions) throws SmartTargetException
    {
        LabelsHelper.createSmartTargetLabelIfNotExists();

        // Every promotion passes beforeSave, and so gets its metadata updated, before the mapper
        // stores the whole list in one call; if any beforeSave throws, the mapper is not called.
        for (Promotion promotion : promotions)
        {
            promotion.beforeSave();
        }

        PromotionsDataMapper pdm = new PromotionsDataMapper();
        pdm.savePromotions(promotions);
    }

    /**
     * Rebuilds the campaign trigger entity from both trigger sets and copies the action into the
     * item content; non-item content makes getItemContent throw here.
     */
    private void loadDisconnectedEntityModelProperties() throws SmartTargetException
    {
        this.campaign.setTrigger(Triggers.getTriggersEntity(this.triggers, this.scopeTriggers));

        getAction().setCampaignProperties(getItemContent(this.campaign));
    }

    protected Campaign getCampaign()
    {
        return this.campaign;
    }

    /**
     * Moves the 'from' entry to the index the 'to' entry had, matching ids case-insensitively.
     * Removal shifts later entries, so moving down lands after the target and moving up lands
     * before it: in [A,B,C,D], A to C gives [B,C,A,D] and D to B gives [A,D,B,C].
     */
    public static synchronized void reorderPromotions(String fromPromoId, String toPromoId) throws SmartTargetException
    {
        Promotions promotions = Promotions.getPromotions();
        SmartTargetMetaDataPromotion metaDataPromotion = promotions.getMetaDataPromotion();

        PromotionsMetaData promotionsMetaData = metaDataPromotion.getMetaData();

        // -1 means not found; both ids must be found before the list is changed.
        int indexFrom = -1;
        int indexTo = -1;

        PromotionMetaData promotionMetaData = null;
        for (PromotionMetaData metaData : promotionsMetaData)
        {
            if (metaData.getId().equalsIgnoreCase(fromPromoId))
            {
                indexFrom = promotionsMetaData.indexOf(metaData);
                promotionMetaData = metaData;
            }
            if (metaData.getId().equalsIgnoreCase(toPromoId))
            {
                indexTo = promotionsMetaData.indexOf(metaData);
            }

        }

        if (indexFrom == -1)
        {
            throw new SmartTargetException(String.format("Unable to find the Promotion to order from: '%s'", fromPromoId));
        }
        if (indexTo == -1)
        {
            throw new SmartTargetException(String.format("Unable to find the Promotion to order to: '%s'", toPromoId));
        }

        // Remove the Promotion from the old location
        promotionsMetaData.remove(indexFrom);
        promotionsMetaData.add(indexTo, promotionMetaData);

        metaDataPromotion.save();
    }

    private CampaignContent getContent(Campaign campaign)
    {
        return (CampaignContent) campaign.getContent().getValue();
    }

    /**
     * Throws RuntimeException naming the declared type for anything other than
     * CampaignItemContent.
     */
    protected static CampaignItemContent getItemContent(Campaign campaign)
    {
        if (campaign.getContent().getDeclaredType() != CampaignItemContent.class)
        {
            throw new RuntimeException(String.format("Unexpected Campaign Content encountered: '%s', expected 'CampaignItemContent'", campaign.getContent().getDeclaredType().toString()));
        }

        return (CampaignItemContent) campaign.getContent().getValue();
    }

    /**
     * This method updates the TriggerType.Values node with any additional values required.
     */
    protected void updateTriggerTypeValues(String triggerTypeName, List<String> currentTriggerValues) throws SmartTargetException
    {
        // Finds the TriggerType by case-insensitive name, adds each current value it lacks, and
        // saves only when something was added. With {p1} known, current [p1, p2] adds p2 and
        // saves, while [p1] saves nothing.
        List<TriggerType> triggerTypes = TriggerType.getTriggerTypes();
        TriggerType existingTriggerType = null;
        for(TriggerType triggerType : triggerTypes)
        {
            if (triggerType.getName().equalsIgnoreCase(triggerTypeName))
            {
                existingTriggerType = triggerType;
                break;
            }
        }

        if (existingTriggerType == null)
        {
            throw new SmartTargetException(String.format("Unable to find the %s TriggerType in the list of TriggerTypes", triggerTypeName));
        }

        TriggerTypeValues triggerTypeValues = existingTriggerType.getValues();

        // A missing values node is created here but is attached and saved only if at least one
        // value is added.
        if (triggerTypeValues == null)
        {
            // The TriggerTypeValues is not available, add it now
            triggerTypeValues = new TriggerTypeValues();
        }

        boolean saveTriggerType = false;
        for(String value : currentTriggerValues)
        {
            if (!triggerTypeValues.containsValue(value))
            {
                triggerTypeValues.add(new TriggerTypeValue(value, null));
                saveTriggerType = true;
            }
        }

        if (saveTriggerType)
        {
            LOG.debug(String.format("Values for TriggerType %s are out of sync, updating the TriggerType.", triggerTypeName));
            existingTriggerType.setTriggerTypeValues(triggerTypeValues);
            existingTriggerType.save();
        }
    }

    protected int getPromotionRank()
    {
        return promotionRank;
    }

    protected void setPromotionRank(int value)
    {
        this.promotionRank = value;
    }
}
