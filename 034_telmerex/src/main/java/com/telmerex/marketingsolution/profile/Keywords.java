/*
 * Keeps keyword URI strings in a set, checking each added value and converting the whole set to
 * and from XML with JAXB. With property access, JAXB reads the sorted getList as repeated Keyword
 * elements. setList adds the values back on the way in. serialize returns an empty string on
 * failure, and deserialize returns null for empty input or on failure.
 */
package com.telmerex.marketingsolution.profile;

import com.telmerex.marketingsolution.utilities.TcmUri;
import com.telmerex.util.StringUtils;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "Keywords")
@XmlRootElement(name = "Keywords")
@SuppressWarnings({"rawtypes", "unchecked"})
public class Keywords extends HashSet
{
    private static final Logger LOG = LoggerFactory.getLogger(Keywords.class);
    private static final long serialVersionUID = -16865479959792974L;

    /**
     * Default constructor
     */
    public Keywords()
    {
    }

    public Keywords(List<String> values)
    {
        // super.addAll is inherited from AbstractCollection, which calls the overridden add for
        // each element, so every value is validated. An invalid element throws after the earlier
        // ones are already in the set. A null list throws NullPointerException.
        super.addAll(values);
    }

    @XmlElement(name = "Keyword")
    private List<String> getList()
    {
        // The elements are copied and sorted so the XML lists keywords in a stable order,
        // independent of hash order.
        ArrayList<String> result = new ArrayList<>();
        Iterator it = super.iterator();
        while (it.hasNext())
        {
            result.add((String) it.next());
        }
        Collections.sort(result);
        return result;
    }

    @SuppressWarnings("unused")
    private void setList(List<String> values)
    {
        // Values added here also pass through the overridden add, so they are validated.
        super.addAll(values);
    }

    @Override
    public boolean add(Object keywordUriString)
    {
        // Validation runs before insertion, so a rejected value leaves the set unchanged.
        validateKeyword(keywordUriString);
        return super.add(keywordUriString);
    }

    @Override
    public boolean addAll(Collection keywordUriStrings)
    {
        return super.addAll(keywordUriStrings);
    }

    @Override
    public void clear()
    {
        super.clear();
    }

    @Override
    public boolean remove(Object keywordUriString)
    {
        return super.remove(keywordUriString);
    }

    @Override
    public boolean removeAll(Collection keywordUriStrings)
    {
        return super.removeAll(keywordUriStrings);
    }

    private void validateKeyword(Object keywordUri)
    {
        // Anything that is not a String, including null, is rejected with its type name in the
        // message.
        if (!(keywordUri instanceof String))
        {
            throw new IllegalArgumentException("Keyword URI should be of type String, but was: " + (keywordUri == null ? "null" : keywordUri.getClass().getName()));
        }

        boolean valid = true;
        try
        {
            String keywordUriString = (String)keywordUri;
            // A parse exception, a zero publication or item id, or an item type other than 1024
            // all lead to the same IllegalArgumentException. For example, publication 5, item 100,
            // type 1024 passes, while the same ids with type 16 fail. The parse exception is
            // caught without being kept as a cause.
            TcmUri uri = TcmUri.parse(keywordUriString);
            // 1024 is the Keyword item type
            if ((uri.getPublicationId() == 0) || (uri.getItemId() == 0) || (uri.getItemType() != 1024))
            {
                valid = false;
            }
        }
        catch (Exception e)
        {
            valid = false;
        }

        if (!valid)
        {
            throw new IllegalArgumentException("Invalid Keyword URI encountered: " + keywordUri);
        }
    }

    /**
     * @return an XML string containing the serialization of this object.
     */
    public String serialize()
    {
        StringWriter writer = new StringWriter();

        try
        {
            JAXBContext jc = JAXBContext.newInstance(Keywords.class);
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE); // We don't need the XML processing instruction
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE); // Increase readability
            m.marshal(this, writer);
            return writer.toString();
        }
        catch (JAXBException e)
        {
            // On failure the error is logged and the empty string below is returned. Even an empty
            // set marshals to a root element, so an empty result means marshalling failed.
            LOG.error("Unable to serialize Keywords to XML.");
            LOG.error(e.toString());
        }

        return "";
    }

    /**
     * @return De-serialized Keywords object
     */
    public static Keywords deserialize(String keywordsXml)
    {
        // Null or empty input returns null, which is the same result as a parse failure.
        if (StringUtils.isEmpty(keywordsXml))
        {
            return null;
        }

        StringReader reader = new StringReader(keywordsXml);
        try
        {
            JAXBContext jc = JAXBContext.newInstance(Keywords.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            // Parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(reader);
            return (Keywords)unmarshaller.unmarshal(xmlReader);
        }
        catch (JAXBException | XMLStreamException e)
        {
            LOG.error("Unable to deserialize XML into a Keywords object");
            LOG.error(e.toString());
        }

        // Reached only after an unmarshalling or stream error has been logged.
        return null;
    }
}
