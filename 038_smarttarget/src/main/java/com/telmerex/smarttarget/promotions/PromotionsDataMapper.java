package com.telmerex.smarttarget.promotions;

import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.promotions.Campaign;
import com.telmerex.smarttarget.entitymodel.promotions.CampaignItemContent;
import com.telmerex.smarttarget.entitymodel.promotions.ObjectFactory;
import com.telmerex.smarttarget.experiments.Experiment;
import com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.webservice.ApproveAllChangesWorkerThread;
import com.telmerex.smarttarget.webservice.WebServiceExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.xml.bind.JAXBElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides access to the Promotion objects by calling the Fredhopper Intelligence interface.
 *
 * Promotion save and delete operations are followed by a check whether the SmartTarget configuration asks for every change
 * to be approved; if so, all changes are approved on a separate worker thread.
 */

public class PromotionsDataMapper {


    private static final Logger LOG = LoggerFactory.getLogger(PromotionsDataMapper.class);

    /**
     * One fixed pool of 10 threads is shared by every mapper instance. At most 10 approvals run at
     * once and further requests wait in the pool's queue.
     */
    private static ExecutorService backgroundThreads = Executors.newFixedThreadPool(10);
    /**
     * Both timeouts are read once, when the mapper is constructed. A configuration change only
     * affects mappers created afterwards.
     */
    private long configuredPromotionsTimeout = ConfigurationUtility.getPromotionsTimeout();
    private long configuredBatchOperationsTimeout =  ConfigurationUtility.getBatchOperationsTimeout();

    /**
     * Determines if changes should be approved, if so starts the approval asynchronously.
     *
     * @throws SmartTargetException if anything goes wrong
     */
    private void approveChanges() throws SmartTargetException {
        // This is reached only after a successful save or delete, because failures throw first.
        // The approval runs in the background, so the caller returns before it completes.
        if (ConfigurationUtility.getApproveEveryChange()) {
            approveAllChangesAsync();
        }
    }


    /**
     * Performs an asynchronous approve All Changes request to Intelligence.
     * The request is sent in a separate worker thread.
     */
    public synchronized Boolean approveAllChangesAsync() {
        try {
            ApproveAllChangesWorkerThread worker = new ApproveAllChangesWorkerThread();
            // Credentials are read on every call, so changed index server credentials apply to the
            // next approval.
            worker.authenticationFilter = new HTTPBasicAuthFilter(ConfigurationUtility.getIndexServerUsername(), ConfigurationUtility.getIndexServerPassword());
            backgroundThreads.execute(worker);
        } catch (Exception ex) {
            LOG.error("Failed to start the change approval process. Error: ", ex);
            return false;
        }
        return true;
    }


    /**
     * Create/update a promotion to with the promotion passed in parameter.
     *
     * @throws SmartTargetException Wraps all exceptions and provides high level exception handling.
     */
    public void savePromotion(Promotion promotion) throws SmartTargetException {
        // -1 is the sentinel for "use the configured promotions timeout". Any other value,
        // including 0 or other negatives, is passed through unchanged.
        savePromotion(promotion, -1);
    }

    /**
     * Create/update a promotion to with the promotion passed in parameter.
     * @param timeoutMilliseconds client will override default timeout when putting a promotion
     *
     * @throws SmartTargetException Wraps all exceptions and provides high level exception handling.
     */
    public void savePromotion(Promotion promotion, long timeoutMilliseconds) throws SmartTargetException {
        WebServiceExecutor<Boolean> wsExecutor;
        if (timeoutMilliseconds == -1) {
            wsExecutor = new WebServiceExecutor<Boolean>(configuredPromotionsTimeout);
        } else {
            wsExecutor = new WebServiceExecutor<Boolean>(timeoutMilliseconds);
        }

        final Campaign campaign = promotion.getCampaign();
        FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.saveCampaign(campaign);
            }
        });

        Boolean status = wsExecutor.executeTask(ttTask);

        // A null result from the executor counts as a failure, the same as false.
        if (status == null || !status) {
            throw new SmartTargetException("Failed to save the Promotion. Check the SmartTarget log for details.");
        }

        // Approval follows only a successful save and is started asynchronously.
        approveChanges();
    }

    /**
     * Deletes a promotion from Intelligence.
     *
     * @param promotion the promotion to delete
     * @throws SmartTargetException Wraps all exceptions and provides high level exception handling.
     */
    public void deletePromotion(Promotion promotion) throws SmartTargetException {
        deletePromotion(promotion, -1);
    }

    /**
     * Deletes a promotion from Intelligence.
     *
     * @param promotion the promotion to delete
     * @param timeoutMilliseconds the timeout period for the delete operation
     * @throws SmartTargetException Wraps all exceptions and provides high level exception handling.
     */
    public void deletePromotion(Promotion promotion, long timeoutMilliseconds) throws SmartTargetException {
        WebServiceExecutor<Boolean> wsExecutor;

        if (timeoutMilliseconds == -1) {
            wsExecutor = new WebServiceExecutor<Boolean>(configuredPromotionsTimeout);
        } else {
            wsExecutor = new WebServiceExecutor<Boolean>(timeoutMilliseconds);
        }

        final Campaign campaign = promotion.getCampaign();
        FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.deleteCampaign(campaign);
            }
        });

        Boolean status = wsExecutor.executeTask(ttTask);

        if (status == null || !status) {
            throw new SmartTargetException("Unable to delete a promotion.");
        }
        approveChanges();
    }

    /**
     * Performs a batch save operation to save a list of Promotions.
     *
     * @param promotions the promotions to be saved.
     * @throws SmartTargetException Wraps all exceptions and provides high level exception handling.
     */
    public void savePromotions(List<Promotion> promotions) throws SmartTargetException {
        savePromotions(promotions, -1);
    }

    /**
     * Performs a batch save operation to save a list of Promotions.
     *
     *
     * @param promotions the promotions to be saved.
     * @param timeoutMilliseconds the timeout period for the save operation, -1 for the configured batch timeout
     * @throws SmartTargetException if the save request fails.
     */
    public void savePromotions(List<Promotion> promotions, long timeoutMilliseconds) throws SmartTargetException {
        // Campaigns are collected in list order. An empty list is still sent as one batch request.
        List<Campaign> campaigns = new ArrayList<Campaign>();
        for (Promotion promotion : promotions) {
            campaigns.add(promotion.getCampaign());
        }

        WebServiceExecutor<Boolean> wsExecutor;
        if (timeoutMilliseconds == -1) {
            // Batch saves use the separate batch timeout, not the single promotion timeout.
            wsExecutor = new WebServiceExecutor<Boolean>(configuredBatchOperationsTimeout);
        } else {
            wsExecutor = new WebServiceExecutor<Boolean>(timeoutMilliseconds);
        }

        FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.saveCampaigns(campaigns);
            }
        });

        Boolean status = wsExecutor.executeTask(ttTask);

        if (status == null || !status) {
            throw new SmartTargetException("Failed to save one or more Promotions. Check the SmartTarget log for details.");
        }

        approveChanges();
    }

    /**
     * Performs a promotions request to Intelligence and parses the result.
     *
     * @return a populated list of Promotions.
     * @throws SmartTargetException Wraps all exceptions and provides high level exception handling.
     */
    public PromotionsAndExperiments getPromotionsAndExperiments() throws SmartTargetException {
        return getPromotionsAndExperiments(-1);
    }

    /**
     * Performs a promotions request to Intelligence and parses the result.
     *
     * @return a populated list of Promotions.
     * @throws SmartTargetException Wraps all exceptions and provides high level exception handling.
     */
    PromotionsAndExperiments getPromotionsAndExperiments(long timeoutMilliseconds) throws SmartTargetException {
        WebServiceExecutor<List<Campaign>> wsExecutor;
        if (timeoutMilliseconds == -1) {
            wsExecutor = new WebServiceExecutor<List<Campaign>>(configuredPromotionsTimeout);
        } else {
            wsExecutor = new WebServiceExecutor<List<Campaign>>(timeoutMilliseconds);
        }

        FutureTask<List<Campaign>> ttTask = new FutureTask<List<Campaign>>(new Callable<List<Campaign>>() {
            @Override
            public List<Campaign> call() {
                LOG.debug("Getting a list of Promotions");
                return wsExecutor.getCampaignList();
            }
        });

        List<Campaign> campaignList = wsExecutor.executeTask(ttTask);
        // Only null is treated as a failure. An empty list is valid and leads to a new meta data
        // promotion being built and saved.
        if (campaignList == null) {
            throw new SmartTargetException("Unable to get a list of Promotions, " +
                    "please refer to the SmartTarget log files for more information");
        }

		// turn campaigns into promotions
        return promotionsFromCampaignList(campaignList);
    }

    /**
     * Transforms a list of campaigns coming from fredhopper into
     * a list of promotions and experiments.
     *
     * @param campaignList the list of campaigns coming from Fredhopper
     * @return the promotions and experiments, together with the meta data promotion
     * @throws com.telmerex.smarttarget.SmartTargetException
     */
    private static PromotionsAndExperiments promotionsFromCampaignList(List<Campaign> campaignList) throws SmartTargetException {
        // The migration flag is read once per conversion. While migrating every campaign is kept;
        // otherwise only campaigns labelled smarttarget are kept.
        boolean isMigrating = Promotions.isMigrating();
        
        // filter campaignList for campaign implementation
        List<Campaign> smartTargetCampaigns = new ArrayList<Campaign>();
        for (Campaign campaign : campaignList) {
            // if not migrating, only deal with smarttarget promotions here
            if (isMigrating || isSmartTargetCampaign(campaign)) {
                smartTargetCampaigns.add(campaign);
            }
        }

        PromotionsAndExperiments promotionsAndExperiments = new PromotionsAndExperiments();

		// get the meta data promotion or create if missing
        SmartTargetMetaDataPromotion metaDataPromotion = getMetaDataPromotionFromCampaignList(smartTargetCampaigns);
        promotionsAndExperiments.setMetaDataPromotion(metaDataPromotion);


        // A single publication target id from the meta data is applied to every SmartTarget
        // promotion below.
        String publicationTargetId = metaDataPromotion.getMetaData().getPublicationTargetId();

        for (Campaign campaign : smartTargetCampaigns) {
            // skip meta data promotion while iterating
            if (campaign.getId().equalsIgnoreCase(metaDataPromotion.getId()))
                continue;

            // Find the meta data for the current promotion
            PromotionMetaData metaData = metaDataPromotion.getPromotionMetaData(campaign.getId());

            // Create a new promotion or experiment
            Promotion promotion = (metaData != null && metaData.isExperiment()) ? new Experiment(campaign) : new Promotion(campaign);

			// decide its type: SmartTarget, Migration or NonSmartTarget
            boolean smartTargetCampaign = isSmartTargetCampaign(campaign);
            boolean hasMetaData = metaData != null;
            // The smarttarget label wins. Without it, a meta data entry means Migration; otherwise
            // NonSmartTarget, which can only occur while migrating because the filter keeps only
            // labelled campaigns otherwise.
            promotion.setPromotionType(smartTargetCampaign ? PromotionType.SmartTarget :
                        hasMetaData ? PromotionType.Migration : PromotionType.NonSmartTarget);

            // for existing promotions only, transfer the data from meta data to the promotion
            if (metaData != null) {

				// only full SmartTarget promotions get the publication data and experiment dates
                if (promotion.getPromotionType() == PromotionType.SmartTarget) {
                    // transfer the publication scope, child publication flag and publication target into the promotion
                    promotion.setScopePublication(metaData.getScopePublication());
                    // The cast to Experiment below holds because the promotion was created as an
                    // Experiment whenever metaData.isExperiment() is true.
                    promotion.setIncludeChildPublications(metaData.isIncludeChildPublications());
                    promotion.setPublicationTargetId(publicationTargetId);

                    // for experiments get the start and end date
                    if (metaData.isExperiment()) {
                        ((Experiment)promotion).setStartDate(metaData.getExperimentStartDate());
                        ((Experiment)promotion).setEndDate(metaData.getExperimentEndDate());
                    }
                }
                // The rank is transferred for every promotion that has meta data, whatever its
                // type.
                promotion.setPromotionRank(metaData.getPromotionRank());
            }

			// add to list for returning
            promotionsAndExperiments.add(promotion);
        }
        
        return promotionsAndExperiments;
    }

    /**
     * Finds the meta data promotion in a list of campaigns coming from fredhopper.
     * If it is missing, a new one is built from the campaigns and saved.
     *
     * @param campaignList
     * @return the existing or newly created meta data promotion
     * @throws SmartTargetException
     */
    private static SmartTargetMetaDataPromotion getMetaDataPromotionFromCampaignList(List<Campaign> campaignList) throws SmartTargetException {

        List<Promotion> promotions = new ArrayList<Promotion>();

        for (Campaign campaign : campaignList) {
            // This returns on the first match, and promotions built for earlier campaigns are
            // discarded. Matching is case-insensitive.
            if (campaign.getId().equalsIgnoreCase(SmartTargetMetaDataPromotion.SMARTTARGET_METADATA_PROMOTION_ID)) {
                return new SmartTargetMetaDataPromotion(campaign);
            }

            // collect all non meta data promotions
            Promotion promotion = new Promotion(campaign);
            // Campaigns here passed the filter, so an unlabelled one can only be present while
            // migrating; hence Migration rather than NonSmartTarget.
            promotion.setPromotionType(isSmartTargetCampaign(campaign) ? PromotionType.SmartTarget : PromotionType.Migration);
            promotions.add(promotion);
        }

        // arrange promotions in ascending rank order
        Collections.sort(promotions, new Comparator<Promotion>() {
            @Override
            public int compare(Promotion s1, Promotion s2)
            {
                return s1.getGlobalRank() - s2.getGlobalRank();
            }
        });

        // Saving goes through savePromotion. A failed save throws and aborts the whole read; a
        // successful one may trigger approval.
        SmartTargetMetaDataPromotion smartTargetMetaDataPromotion = new SmartTargetMetaDataPromotion(promotions);

        // save new version of meta data promotion
        smartTargetMetaDataPromotion.save();

        return smartTargetMetaDataPromotion;
    }

    private static boolean isSmartTargetCampaign(Campaign campaign) {
        String labels = getLabelsFromSettings(campaign.getSettings());
        // This is a case-sensitive substring test on the whole label value, so "a,smarttarget"
        // matches. A campaign without a label-ids setting is not SmartTarget.
        if (labels!= null && labels.contains("smarttarget"))
            return true;
        return false;
    }

    // creates an empty campaign
    public Campaign constructEmptyCampaign() {
		ObjectFactory promotionsFactory = new ObjectFactory();

		// Create the root object
		Campaign campaign = promotionsFactory.createCampaign();

		// Create the content
		CampaignItemContent campaignItemContent = promotionsFactory.createCampaignItemContent();
		JAXBElement<CampaignItemContent> content = promotionsFactory.createItems(campaignItemContent);
		campaign.setContent(content);


		campaign.getSettings().add( createSetting("last-modified", ""));
		campaign.getSettings().add( createSetting("state", PromotionState.PENDING_ACTIVATION.toString()));
		campaign.getSettings().add( createSetting("owner", ""));
		campaign.getSettings().add( createSetting("flagged-users-ids", ""));
		// The smarttarget label makes the new campaign pass isSmartTargetCampaign. It starts
		// pending activation and invisible.
		campaign.getSettings().add( createSetting("label-ids", "smarttarget"));
		campaign.getSettings().add( createSetting("globalrank", ""));
		campaign.getSettings().add( createSetting("visible", "false"));

		return campaign;

	}

	public com.telmerex.smarttarget.entitymodel.business.common.Setting createSetting(String name, String value) {
		com.telmerex.smarttarget.entitymodel.business.common.Setting setting = new com.telmerex.smarttarget.entitymodel.business.common.Setting();
		setting.setName(name);
		setting.setValue(value);
		return setting;
	}

	private static String getLabelsFromSettings(List<com.telmerex.smarttarget.entitymodel.business.common.Setting> settings) {
	   for (com.telmerex.smarttarget.entitymodel.business.common.Setting setting : settings) {
	       // The first label-ids setting wins, and names are compared case-sensitively.
	       if (setting.getName().equals("label-ids"))
	           return setting.getValue();
	   }
        return null;
    }


}
