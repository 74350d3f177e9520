package com.telmerex.linking;

/**
 * A link to a published item, as a link resolver gives it: resolved when the item has a URL.
 * {@link #toString()} is its markup: the anchor around the link text when it is resolved; else the link
 * text alone when text-on-fail is set, or nothing. The linking API's resolvers give its subclass
 * {@code com.jaldeza.web.api.linking.Link}, which also tells the URL.
 */
public class Link {

    protected final String url;
    private final String linkText;
    private final String linkAttributes;
    private final boolean textOnFail;

    /**
     * @param url            the URL of the item; null when it could not be resolved
     * @param linkText       the text of the link
     * @param linkAttributes attributes for the anchor, such as {@code class="x"}; may be null
     * @param textOnFail     whether an unresolved link shows its text
     */
    public Link(String url, String linkText, String linkAttributes, boolean textOnFail) {
        this.url = url;
        this.linkText = linkText;
        this.linkAttributes = linkAttributes;
        this.textOnFail = textOnFail;
    }

    public boolean isResolved() {
        return url != null;
    }

    public boolean getTextOnFail() {
        return textOnFail;
    }

    @Override
    public String toString() {
        String text = linkText == null ? "" : linkText;
        if (!isResolved()) {
            return textOnFail ? text : "";
        }
        String attributes = linkAttributes == null || linkAttributes.isEmpty() ? "" : " " + linkAttributes;
        return "<a href=\"" + url + "\"" + attributes + ">" + text + "</a>";
    }
}
