package com.telmerex.smarttarget.analytics;

/**
 * The class is used to map the Analytics specific custom dimension names to a generic name.
 * In this way the Dimension Names in Analytics are abstracted from the Java code.
 * 
 * Defaults are already set. To change the Dimension Names update the appropriate property in the subclass.
 */
public abstract class CustomDimensionNames {
	/**
	 * Default provider dimension names, dimension1 to dimension8. Subclasses rename them through
	 * the setters to match the dimensions set up in the analytics provider. The getters return
	 * whatever name is current, which is used when tracking and querying.
	 */
	private String experimentId = "dimension1";
    private String publicationTargetId = "dimension2";
    private String publicationId = "dimension3";
    private String pageId = "dimension4";
    private String region = "dimension5";
    private String componentId = "dimension6";
    private String componentTemplateId = "dimension7";
    private String chosenVariant = "dimension8";
    
    private boolean valid = true;
    private String validationErrorMessage = "";
    
    public String getExperimentId() {
		return experimentId;
	}

	public void setExperimentId(String experimentId) {
		this.experimentId = experimentId;
	}

	public String getPublicationTargetId() {
		return publicationTargetId;
	}

	public void setPublicationTargetId(String publicationTargetId) {
		this.publicationTargetId = publicationTargetId;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getComponentTemplateId() {
		return componentTemplateId;
	}

	public void setComponentTemplateId(String componentTemplateId) {
		this.componentTemplateId = componentTemplateId;
	}

	public String getChosenVariant() {
		return chosenVariant;
	}

	public void setChosenVariant(String chosenVariant) {
		this.chosenVariant = chosenVariant;
	}
}
