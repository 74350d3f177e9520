package com.telmerex.licensing;

import java.util.Map;

/**
 * A licensed product: the features its key enables and the limitations the system must meet.
 */
public class Product {

    private final String name;
    private final String version;
    private final String licenseKey;
    private final Map<String, Feature> features;
    private final Map<String, Limitation> limitations;

    public Product(String name, String version, String licenseKey, Map<String, Feature> features,
                   Map<String, Limitation> limitations) {
        this.name = name;
        this.version = version;
        this.licenseKey = licenseKey;
        this.features = features;
        this.limitations = limitations;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the feature, or null when the licence does not name it
     */
    public Feature getFeature(String featureName) {
        return features.get(featureName);
    }

    /**
     * @return the limitation, or null when the licence sets none of that name
     */
    public Limitation getLimitation(String limitationName) {
        return limitations.get(limitationName);
    }
}
