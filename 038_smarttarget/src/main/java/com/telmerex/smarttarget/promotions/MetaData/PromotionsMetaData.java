package com.telmerex.smarttarget.promotions.MetaData;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a collection of MetaData associated with the Promotions(Experiments) of a Publication
 */
@XmlRootElement(name = "PromotionsMetaData")
public class PromotionsMetaData extends ArrayList<PromotionMetaData> {
    /**
     * Compared ignoring case, so "(TOP)" also means insert at the top.
     */
    private static final String INSERT_AT_TOP = "(top)";
    private final static Logger LOG = LoggerFactory.getLogger(PromotionsMetaData.class);

    private String publicationTargetId;

    /**
     * Get or set a list of {@link PromotionMetaData}
     *
     * @return List<PromotionMetaData>
     */
    @XmlElement(name = "MetaData")
    @SuppressWarnings("unused")
    public List<PromotionMetaData> getList() {
        // Returns this list, so JAXB writes each entry as a repeated "MetaData" element.
        return this;
    }

    /**
     * Get the Publication Target id
     *
     * @return String
     */
    @XmlElement(name = "PublicationTargetId")
    @SuppressWarnings("unused")
    public String getPublicationTargetId() {
        return publicationTargetId;
    }

    /**
     * Set the Publication Target id
     */
    public void setPublicationTargetId(String publicationTargetId) {
        this.publicationTargetId = publicationTargetId;
    }

    /**
     * Get the {@link PromotionMetaData} specified by the promotionId or null
     *
     * @param promotionId The {@link com.telmerex.smarttarget.promotions.Promotions.Promotion} id
     * @return {@link PromotionMetaData}
     */
    public PromotionMetaData get(final String promotionId) {
        // Ids are matched ignoring case. An entry with a null id throws NullPointerException. A
        // null promotionId matches nothing and returns null.
        for (PromotionMetaData metaData : this) {
            if (metaData.getId().equalsIgnoreCase(promotionId)) {
                // Stores the zero-based position on the entry as a side effect, so the first entry
                // gets rank 0.
                metaData.setPromotionRank(this.indexOf(metaData));
                return metaData;
            }
        }
        return null;
    }

    /**
     * Adds the {@link PromotionMetaData} after the promotion given by insertAfter in the list
     *
     * @param promotionMetaData The {@link PromotionMetaData}
     * @param insertAfter       The id of the {@link com.telmerex.smarttarget.promotions.Promotions.Promotion} to insert after, or "(top)"
     */
    public void set(PromotionMetaData promotionMetaData, final String insertAfter) {
        // index starts at 1 because insertIndex must point just after the matched entry. The entry
        // being replaced does not advance it, so positions already count as if it were removed.
        // Example: [A,B,C] with set(B', "C") gives insertIndex 2, then [A,C], then [A,C,B']. If
        // insertAfter is never found, insertIndex stays 0 and the entry goes to the top.
        int index = 1;
        int insertIndex = 0;

        // Place to store the {@link PromotionMetaData}
        PromotionMetaData metaDataToRemove = null;

        // Loop through the {@link PromotionMetaData}
        for (PromotionMetaData metaData : this) {
            if (metaData.getId().equalsIgnoreCase(promotionMetaData.getId())) {
                metaDataToRemove = metaData; // Cache the metadata
                // Because the entry being replaced is skipped, passing its own id as insertAfter
                // finds nothing and puts it at the top.
                continue;
            }
            // When several ids match, the last one wins.
            if (metaData.getId().equalsIgnoreCase(insertAfter))
                insertIndex = index;       // Insert position just after this metadata
            ++index;
        }

        if (metaDataToRemove != null)         // Remove the old metadata from the list if it exists
            this.remove(metaDataToRemove);

        // "(top)" takes priority even over a promotion whose id is "(top)".
        if (INSERT_AT_TOP.equalsIgnoreCase(insertAfter))    // Insert at the top
            insertIndex = 0;

        this.add(insertIndex, promotionMetaData);
    }

    /**
     * Serialize the object to Xml String
     *
     * @return String Xml sting of the object
     */
    public String serialize() {
        final StringWriter writer = new StringWriter();
        try {

            final JAXBContext jc = JAXBContext.newInstance(PromotionsMetaData.class);
            final Marshaller m = jc.createMarshaller();
            try {
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch (PropertyException e) {
                // Alternative xmlDeclaration property
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }
            m.marshal(this, writer);
            return writer.toString();
        } catch (JAXBException e) {
            LOG.error("Unable to convert Promotions MetaData to xml", e);
        }
        // An empty string signals failure, because an empty list still marshals to a root element.
        return "";
    }

    /**
     * Deserialize the Xml string to PromotionsMetaData object
     *
     * @param promotionsMetaDataXml The Xml String representation of a PromotionsMetaData object
     * @return PromotionsMetaData The deserialized PromotionsMetaData object from the Xml
     */
    public static PromotionsMetaData deserialize(final String promotionsMetaDataXml) {
        // A null argument throws NullPointerException here, before the try block.
        final StringReader reader = new StringReader(promotionsMetaDataXml);

        try {
            final JAXBContext jc = JAXBContext.newInstance(PromotionsMetaData.class);
            final Unmarshaller unmarshaller = jc.createUnmarshaller();
            return (PromotionsMetaData) unmarshaller.unmarshal(reader);
        } catch (JAXBException e) {
            LOG.error("Unable to convert Xml to a Promotions MetaData object", e);
        }
        // Returns null on failure, unlike serialize, which returns an empty string.
        return null;
    }

}
