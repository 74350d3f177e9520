/*
 * The JAXB root for a "Pages" XML file, holding one Page per "Page" element. deSerialize loads it
 * from disk, and getComponent searches the rendering metadata of every loaded page for a component
 * id.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Pages")
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Pages {

    /**
     * Starts as an empty list, so a Pages object from the missing-file branch of deSerialize still
     * iterates safely.
     */
    List<Page> pages = new ArrayList<Page>();

    @XmlElement(name = "Page")
    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }



    /**
     * Checks pages in list order and returns the first component whose id matches regardless of
     * case, or null if there is none. Unlike Page's helpers, it does not guard against a page with
     * no rendering metadata or no Page element.
     */
    public Component getComponent(String componentId) {
        for (Page page : getPages()) {

            for(Component component : page.getRenderingMetadata().getPage().getComponents()) {
                if(component.getId().equalsIgnoreCase(componentId)){
                    return component;
                }
            }
        }

        return null;
    }

    public static Pages deSerialize(String filename) throws JAXBException, FileNotFoundException {
        File file = new File(filename);
        // A missing file yields an empty Pages object instead of an error. Only an existing file
        // that cannot be opened raises FileNotFoundException.
        if (!file.exists())
            return new Pages();

        JAXBContext context = JAXBContext.newInstance(Pages.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        FileInputStream in = new FileInputStream(filename);
        try {
            return (Pages) unmarshaller.unmarshal(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing more to do once reading is finished
            }
        }

    }

}
