/*
 * Maps the "RenderingMetadata" element. Its single "Page" child is exposed as PageMetadata, which
 * Page and Pages use for structure-group paths and components.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RenderingMetadata")
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RenderingMetadata {
    /**
     * The field is named pageMetadata, but the XML binding is the "Page" element through getPage
     * and setPage.
     */
    PageMetadata pageMetadata;
    @XmlElement(name = "Page")
    public PageMetadata getPage() {
        return pageMetadata;
    }

    public void setPage(PageMetadata pageMetadata) {
        this.pageMetadata = pageMetadata;
    }
}
