package com.telmerex.util.xml;

import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes DOM nodes as markup to a writer, without an XML declaration.
 */
public class DOMWriter {

    private Writer output;
    private boolean canonical;

    public void setOutput(Writer output) {
        this.output = output;
    }

    /**
     * In canonical form the markup is indented; otherwise it is written as it stands.
     */
    public void setCanonical(boolean canonical) {
        this.canonical = canonical;
    }

    public void write(Node node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, canonical ? "yes" : "no");
            transformer.transform(new DOMSource(node), new StreamResult(output));
        } catch (TransformerException e) {
            throw new IllegalStateException("Unable to write node " + node.getNodeName(), e);
        }
    }
}
