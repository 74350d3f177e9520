/*
 * Lists component presentation types, each with a base folder name, a file extension and a name
 * used to recognize the type in configuration text.
 */
package com.jaldeza.web.preview.client.util;

public enum ComponentPresentationTypeEnum {
    JSP("jsp", ".jsp", "Jsp"),
    ASP("asp", ".asp", "Asp"),
    ASCX("ascx", ".ascx", "Ascx"),
    XML("xml", ".xml", "Xml"),
    REL("rel", ".rel", "Rel"),
    TXT("txt", ".txt", "Txt");

    private final String baseFolderName;
    private final String extension;
    private final String configExtensionName;

    ComponentPresentationTypeEnum(String baseFolderName, String extension, String configExtensionName) {
        this.baseFolderName = baseFolderName;
        this.extension = extension;
        this.configExtensionName = configExtensionName;
    }

    public String getBaseFolderName() {
        return baseFolderName;
    }

    public String getExtension() {
        return extension;
    }

    public static ComponentPresentationTypeEnum getComponentPresentationType(String type) {
        if (type != null) {
            for (ComponentPresentationTypeEnum val : ComponentPresentationTypeEnum.values()) {
                // Matching is a case-insensitive prefix test in declaration order, so
                // "JspTemplate" gives JSP. Null or unmatched input falls back to TXT.
                if (type.toLowerCase().startsWith(val.configExtensionName.toLowerCase())) {
                    return val;
                }
            }
        }
        return TXT;
    }
}
