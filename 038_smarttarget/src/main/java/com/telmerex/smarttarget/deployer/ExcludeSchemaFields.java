/*
 * Reads a configured list of schema fields to exclude once, at class load, and answers whether a
 * given field is on that list. Each entry is built from the schema Uri attribute, the element
 * content, a leading metadata prefix for metadata kinds and the SchemaFieldName attribute for
 * embedded kinds, then escaped. The list is filled only by the static block; contains only reads
 * it.
 */
package com.telmerex.smarttarget.deployer;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.ParamHelper;
import com.telmerex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcludeSchemaFields {
    /**
     * Holds escaped identifiers, so lookups are linear scans and duplicate entries are kept.
     */
    private static final List<String> schemaFieldIdentifier = new ArrayList<String>();
    private static final Logger LOG = LoggerFactory.getLogger(ExcludeSchemaFields.class);
    private static final String FIELD = "Field";
    private static final String EMBEDDED_FIELD =  "EmbeddedField";
    private static final String EMBEDDED_METADATA_FIELD =  "EmbeddedMetadataField";
    private static final String METADATA_FIELD = "MetadataField";
    private static final String SCHEMA_FIELDNAME = "SchemaFieldName";
    private static final String SCHEMA_URI= "Uri";
    private static final String METADATA_PREFIX = "metadata";

    static {
        try {
            Configuration excludedFieldsConfig = ConfigurationUtility.getConfiguration("/Configuration/SmartTarget/ExcludeFields");
            // A missing ExcludeFields section leaves the list empty, so contains returns false for
            // every field.
            if(null != excludedFieldsConfig) {
                List<Configuration> schemaConfigs = excludedFieldsConfig.getChildren();
                for (Configuration schemaConfig : schemaConfigs) {
                    String schemaId = schemaConfig.getAttribute(SCHEMA_URI);
                    for (Configuration field : schemaConfig.getChildren()) {
                        // Each element name is tested separately; an element matching none of the
                        // four names adds nothing.
                        if (field.getName().equals(FIELD)) {
                            addEscapedField(schemaId + "_" + field.getContent());
                        }
                        if (field.getName().equals(METADATA_FIELD)) {
                            // For schema Uri S and content F this adds the escaped form of
                            // "metadata_S_F".
                            addEscapedField(METADATA_PREFIX + "_" + schemaId + "_" + field.getContent());
                        }
                        if (field.getName().equals(EMBEDDED_FIELD)) {
                            addEscapedField(schemaId + "_" + field.getAttribute(SCHEMA_FIELDNAME) + "_" + field.getContent());
                        }
                        if (field.getName().equals(EMBEDDED_METADATA_FIELD)) {
                            // For schema Uri S, SchemaFieldName N and content F this adds the
                            // escaped form of "metadata_S_N_F".
                            addEscapedField(METADATA_PREFIX + "_" + schemaId + "_" + field.getAttribute(SCHEMA_FIELDNAME) + "_" + field.getContent());
                        }
                    }
                }
            }

        } catch (ConfigurationException e) {
            // The error is only logged, so the class still loads with whatever entries were added
            // before the failure.
            LOG.error("unable to read schema fields to exclude from configuration",e);
        }
    }

    private ExcludeSchemaFields() {
        // private to disallow instantiation of utility class
    }

    private static void addEscapedField(String field) {
        LOG.info(ParamHelper.escapeIdentifier(field) + " is excluded and will not be added to Fredhopper");
        // Entries are stored escaped, so contains must escape its candidates the same way before
        // comparing.
        schemaFieldIdentifier.add(ParamHelper.escapeIdentifier(field));
    }

    public static boolean contains(String schemaPrefix, String fullName, String name, String embeddedSchemaUri) {
        // The embedded check runs first and is skipped when embeddedSchemaUri is null or empty.
        if (!StringUtils.isEmpty(embeddedSchemaUri)) {
            String identifierToCheck = ParamHelper.escapeIdentifier(embeddedSchemaUri + "_" + name);
            if (schemaFieldIdentifier.contains(identifierToCheck)) {
                if (LOG.isDebugEnabled()) LOG.debug("excluding embedded field: " + identifierToCheck);
                return true;
            }
        }
        // Prefix and full name are joined with no separator, unlike the embedded check, which
        // inserts an underscore.
        String escapedIdentifier = ParamHelper.escapeIdentifier(schemaPrefix + fullName);
        if (schemaFieldIdentifier.contains(escapedIdentifier)) {
            if(LOG.isDebugEnabled()) LOG.debug("excluding field: " + escapedIdentifier);
            return true;
        }
        return false;
    }
}
