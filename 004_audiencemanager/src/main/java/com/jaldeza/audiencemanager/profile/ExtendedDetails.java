/*
 * Keeps a contact's extended details as a list with case-insensitive lookup by field name, and
 * caches the extended detail structure in a static field. The first getExtendedDetailsFromCache
 * call loads the structure from the service for the publication current at that time. Each call
 * then returns a deep copy, so values set on one contact never reach the cache or other contacts.
 * unloadCachedExtendedDetailStructure drops the cache so the next call loads it again, and all
 * three static methods synchronize on the class.
 */
package com.jaldeza.audiencemanager.profile;

import com.jaldeza.audiencemanager.PublicationContext;
import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerServiceClient;
import com.jaldeza.audiencemanager.profile.converters.ExtendedDetailStructureConverters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ExtendedDetails extends ArrayList<ExtendedDetail> {

    private static ExtendedDetails extendedDetailStructureCache;

    private String uniqueIndexName;

    public ExtendedDetails() { super(); }

    public ExtendedDetails(List<ExtendedDetail> extendedDetails) {
        super(extendedDetails);
    }

    /**
     * Returns the first detail whose name matches ignoring case, or null, so "email" finds
     * "EMAIL".
     */
    public ExtendedDetail get(String extendedDetailName) {
        for (ExtendedDetail detail : this) {
            if (detail.getFieldName().equalsIgnoreCase(extendedDetailName)) {
                return detail;
            }
        }

        return null;
    }

    public boolean exists(String extendedDetailName) {
        return this.stream().anyMatch(d -> d.getFieldName().equalsIgnoreCase(extendedDetailName));
    }

    /**
     * Returns a detail flagged as email, or null when none is flagged.
     */
    public ExtendedDetail getEmailAddressExtendedDetail() {
        return this.stream().filter(ExtendedDetail::isEmail).findAny().orElse(null);
    }

    public String getUniqueIndexName() {
        return uniqueIndexName;
    }

    public void setUniqueIndexName(String uniqueIndexName) {
        this.uniqueIndexName = uniqueIndexName;
    }

    /**
     * Clones every detail and carries over the unique index name.
     */
    public ExtendedDetails cloneDetails() {
        ExtendedDetails clonedDetails = new ExtendedDetails(this.stream().map(ExtendedDetail::cloneDetail).collect(Collectors.toList()));
        clonedDetails.setUniqueIndexName(this.getUniqueIndexName());

        return clonedDetails;
    }

    public static synchronized ExtendedDetails getExtendedDetailsFromCache()
            throws IOException, AudienceManagerClientException, AudienceManagerException {
        loadExtendedDetailStructureCache();

        return extendedDetailStructureCache.cloneDetails();
    }

    private static synchronized void loadExtendedDetailStructureCache() throws AudienceManagerClientException, IOException, AudienceManagerException {
        if (extendedDetailStructureCache == null) {
            PublicationContext.clearCache();
            extendedDetailStructureCache = ExtendedDetailStructureConverters.odataToApi(AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).getExtendedDetailStructure());
        }
    }

    public static synchronized void unloadCachedExtendedDetailStructure() {
        extendedDetailStructureCache = null;
    }
}
