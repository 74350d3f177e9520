package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The trigger-item-filter can only be used with profile-based campaigns and is special in that it selects
 * items based on the triggers used. For example if there is a trigger with an attribute "brand"
 * this item filter will restrict the set of products a user can see to the brand that is referred to by the
 * "brand" trigger.
 * <p/>
 * If there is a match between the new requirement and the option of the user profile, be sure
 * that the attribute option in the user profile matches exactly the values as they appear in the index.
 * <p/>
 * <p>Java class for triggerItemFilter complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="triggerItemFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}attributeItemFilter">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "triggerItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class TriggerItemFilter extends AttributeItemFilter
    implements Serializable {

}
