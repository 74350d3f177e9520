/*
 * Keeps SmartTarget's per-promotion meta data inside one special campaign, serialized as a
 * comment-wrapped first line of that campaign's static text content. One constructor builds a new
 * meta promotion from a list of promotions; the other wraps a campaign fetched from Intelligence,
 * checks the content's shape and deserializes the first line. Changes go to the in-memory
 * PromotionsMetaData and reach Intelligence only when save() rewrites the text line and sends the
 * campaign through PromotionsDataMapper.savePromotion, which may then start change approval.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.promotions.Campaign;
import com.telmerex.smarttarget.entitymodel.promotions.CampaignContent;
import com.telmerex.smarttarget.entitymodel.promotions.CampaignStaticContent;
import com.telmerex.smarttarget.entitymodel.promotions.ObjectFactory;
import com.telmerex.smarttarget.entitymodel.promotions.StaticContent;
import com.telmerex.smarttarget.entitymodel.promotions.TextContent;
import com.telmerex.smarttarget.labels.LabelsHelper;
import com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData;
import com.telmerex.smarttarget.promotions.MetaData.PromotionsMetaData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class SmartTargetMetaDataPromotion extends Promotion {

    /**
     * PromotionsDataMapper compares this id case-insensitively with fetched campaign ids, both to
     * find the meta promotion and to skip it when building the promotion list.
     */
    public static final String SMARTTARGET_METADATA_PROMOTION_ID = "SmartTargetMetaPromotion";
    public static final String SMARTTARGET_METADATA_PROMOTION_NAME = "SmartTarget Meta Promotion (do not remove!)";
    public static final String SMARTTARGET_METADATA_TEXT_TITLE = "This Promotion is required for SmartTarget. Do not delete or alter.";

    private ObjectFactory promotionsFactory = new ObjectFactory();
    private PromotionsMetaData promotionsMetaData = new PromotionsMetaData();

    private static final String COMMENT_START = "<!--";
    private static final String COMMENT_END = "-->";

    /**
     * Rank is fixed at 0, and the text line starts as serialized empty meta data; the given
     * promotions exist only in promotionsMetaData until save() rewrites the line.
     */
    protected SmartTargetMetaDataPromotion(List<Promotion> promotions) throws SmartTargetException {
        // Create a new SmartTarget "Meta Promotion"
        setId(SMARTTARGET_METADATA_PROMOTION_ID);
        setName(SMARTTARGET_METADATA_PROMOTION_NAME);
        setGlobalRank(0);

        // Create the text content
        buildTextContent();

        // Add an entry for each given promotion to the meta data
        addPromotions(promotions);
    }

    /**
     * Validating first means the unchecked casts in getTextContent and the get(0) in
     * deserializeMetaData meet the expected content shape; any other shape fails with
     * SmartTargetException.
     */
    protected SmartTargetMetaDataPromotion(Campaign campaign) throws SmartTargetException {
        super(campaign);

        if (!validTextContentExists())
            throw new SmartTargetException("Encountered existing SmartTarget Meta Promotion without valid text content");

        // Get the meta data from the text content
        promotionsMetaData = deserializeMetaData();
    }

    /**
     * SmartTarget entries need at least one value in the publication scope trigger, since get(0)
     * reads the first. Other entries leave scope publication unset, which is how
     * removeNonSmartTargetEntries later picks entries to drop.
     */
    private void addPromotions(List<Promotion> promotions) throws SmartTargetException {
        for (Promotion promotion : promotions) {
            PromotionMetaData metaData = new PromotionMetaData();
            metaData.setId(promotion.getId());
            metaData.setName(promotion.getName());
            if (promotion.getPromotionType() == PromotionType.SmartTarget) {
                metaData.setScopePublication(promotion.getPublicationScopeTrigger().getValues().get(0));
                metaData.setRegions(promotion.getRegions());
                metaData.setIncludeChildPublications(false);
            }
            promotionsMetaData.add(metaData);
        }
    }

    public PromotionMetaData getPromotionMetaData(String promotionId) {
        return promotionsMetaData.get(promotionId);
    }

    /**
     * Like delete and setMetaData, this changes only the in-memory meta data; call save() to write
     * it to Intelligence.
     */
    public void setPromotionMetaData(PromotionMetaData promotionMetaData, String insertAfter) {
        promotionsMetaData.set(promotionMetaData, insertAfter);
    }

    public void deletePromotionMetaData(PromotionMetaData metaDataPromotion) {
        promotionsMetaData.remove(metaDataPromotion);
    }

    public PromotionsMetaData getMetaData() {
        return promotionsMetaData;
    }

    public void setMetaData(PromotionsMetaData metaData) {
        this.promotionsMetaData = metaData;
    }

    /**
     * Only the first text line is read, with the comment markers added by serializeMetaData
     * stripped before PromotionsMetaData.deserialize parses it.
     */
    private PromotionsMetaData deserializeMetaData() throws SmartTargetException {
        TextContent textContent = getTextContent();
        return PromotionsMetaData.deserialize(getUnCommentedText(textContent.getLines().get(0)));
    }

    /**
     * Clearing the lines first leaves exactly one comment-wrapped line, so deserializeMetaData
     * reads back what was written.
     */
    private void serializeMetaData(PromotionsMetaData metaData) throws SmartTargetException {
        TextContent textContent = getTextContent();
        String content = metaData.serialize();
        textContent.getLines().clear();
        textContent.getLines().add(getCommentedText(content));
    }

    /**
     * Each marker is stripped on its own: "<!--abc-->" gives "abc", "<!--abc" gives "abc", and
     * text without markers is returned unchanged.
     */
    public static String getUnCommentedText(String text) {
        if (text.startsWith(COMMENT_START))
            text = text.substring(COMMENT_START.length());
        if (text.endsWith(COMMENT_END))
            text = text.substring(0, text.length() - COMMENT_END.length());
        return text;
    }

    /**
     * Only missing markers are added, so repeated calls do not stack them: "abc" becomes
     * "<!--abc-->", and "<!--abc-->" stays as it is.
     */
    public static String getCommentedText(String text) {
        String start = text.startsWith(COMMENT_START) ? "" : COMMENT_START;
        String end = text.endsWith(COMMENT_END) ? "" : COMMENT_END;
        return String.format("%s%s%s", start, text, end);
    }

    /**
     * The line added here is not comment-wrapped; save() replaces it with the wrapped form before
     * anything is sent.
     */
    private void buildTextContent() throws SmartTargetException {
        // Get empty meta data
        String metaData = new PromotionsMetaData().serialize();

        // Create the text content
        TextContent textContent = promotionsFactory.createTextContent();
        textContent.setTitle(SMARTTARGET_METADATA_TEXT_TITLE);
        textContent.getLines().add(metaData);

        // Create the campaign static content
        CampaignStaticContent campaignStaticContent = promotionsFactory.createCampaignStaticContent();
        JAXBElement<TextContent> jaxBTextContent = promotionsFactory.createText(textContent);
        campaignStaticContent.getGenericStaticContents().add(jaxBTextContent);
        JAXBElement<CampaignStaticContent> jaxBCampaignStaticContent = promotionsFactory.createStaticContent(campaignStaticContent);

        campaign.setContent(jaxBCampaignStaticContent);
    }

    private boolean validTextContentExists() {

        JAXBElement<? extends CampaignContent> jaxBCampaignStaticContent = campaign.getContent();

        // Accepted shape: static content holding exactly one generic item, which is a text content
        // with the expected title (case-insensitive) and at least one line. Every other shape
        // returns false.
        if (jaxBCampaignStaticContent != null && jaxBCampaignStaticContent.getDeclaredType() == CampaignStaticContent.class) {
            CampaignStaticContent campaignStaticContent = (CampaignStaticContent)jaxBCampaignStaticContent.getValue();
            if (campaignStaticContent.getGenericStaticContents().size() != 1)
                return false;
            JAXBElement<? extends StaticContent> jaxBTextContent = campaignStaticContent.getGenericStaticContents().get(0);
            if (jaxBTextContent != null && jaxBTextContent.getDeclaredType() == TextContent.class) {
                TextContent textContent = (TextContent)jaxBTextContent.getValue();
                // Check the title
                if (!textContent.getTitle().equalsIgnoreCase(SMARTTARGET_METADATA_TEXT_TITLE) || textContent.getLines().size() == 0)
                    return false;
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    private TextContent getTextContent() throws SmartTargetException {
        CampaignStaticContent campaignStaticContent = (CampaignStaticContent) this.campaign.getContent().getValue();
        return (TextContent) campaignStaticContent.getGenericStaticContents().get(0).getValue();
    }

    /**
     * The order matters: the meta data is serialized into the text line before savePromotion sends
     * the campaign, so in-memory changes are included in the request. A failed save throws
     * SmartTargetException.
     */
    @Override
    public void save() throws SmartTargetException {
        PromotionsDataMapper mapper = new PromotionsDataMapper();

        // update the text content with new meta data!!
        serializeMetaData(promotionsMetaData);

        LabelsHelper.createSmartTargetLabelIfNotExists();

        mapper.savePromotion(this);
    }

    /**
     * Entries are gathered first and removed after the loop, so promotionsMetaData is not changed
     * while it is being iterated. The trailing save() sends a request on every call, even when
     * nothing was removed.
     */
    public void removeNonSmartTargetEntries() throws SmartTargetException {
        List<PromotionMetaData> toRemove = new ArrayList<PromotionMetaData>();
        for (PromotionMetaData metaData : promotionsMetaData) {
            if (metaData.getScopePublication() == null) {
                toRemove.add(metaData);
            }
        }
        for (PromotionMetaData metaData : toRemove)
            promotionsMetaData.remove(metaData);
        save();
    }
}
