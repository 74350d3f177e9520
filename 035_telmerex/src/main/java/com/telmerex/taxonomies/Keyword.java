/*
 * Holds one taxonomy keyword in memory as a node of a linked tree: each keyword points up to its
 * parent and down to a list of children, and carries its depth, interval bounds, flags, custom
 * metadata and the URIs of related keywords. The taxonomy and keyword URIs are fixed at
 * construction; everything else is set afterwards. Java serialization of one keyword also writes
 * every keyword reachable through its parent and children links, and fails unless its CustomMeta
 * is serializable too.
 */
package com.telmerex.taxonomies;

import com.telmerex.meta.CustomMeta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A keyword of a taxonomy, with its place in the taxonomy tree.
 */
public class Keyword implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taxonomyURI;
    private String keywordURI;
    private String keywordName;
    private String keywordDescription;
    private String keywordKey;
    private boolean keywordAbstract;
    private boolean keywordNavigable;
    private boolean hasKeywordChildren;
    private int keywordDepth;
    private int keywordLeft;
    private int keywordRight;
    private int referencedContentCount;
    private CustomMeta keywordMeta;
    /**
     * Nothing in this class links a child back to its parent; adding to the children list leaves
     * this field untouched.
     */
    private Keyword parentKeyword;
    /**
     * Starts empty; hasKeywordChildren still treats a null list as no children.
     */
    private List<Keyword> keywordChildren = new ArrayList<>();
    private List<String> relatedKeywordURIS = new ArrayList<>();

    public Keyword(String taxonomyURI, String keywordURI, String keywordName) {
        this.taxonomyURI = taxonomyURI;
        this.keywordURI = keywordURI;
        this.keywordName = keywordName;
    }

    public Keyword(String taxonomyURI, String keywordURI) {
        // Leaves the name null until setKeywordName is called.
        this(taxonomyURI, keywordURI, null);
    }

    public String getTaxonomyURI() {
        return taxonomyURI;
    }

    public String getKeywordURI() {
        return keywordURI;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public String getKeywordDescription() {
        return keywordDescription;
    }

    public void setKeywordDescription(String keywordDescription) {
        this.keywordDescription = keywordDescription;
    }

    public String getKeywordKey() {
        return keywordKey;
    }

    public void setKeywordKey(String keywordKey) {
        this.keywordKey = keywordKey;
    }

    public boolean isKeywordAbstract() {
        return keywordAbstract;
    }

    public void setKeywordAbstract(boolean keywordAbstract) {
        this.keywordAbstract = keywordAbstract;
    }

    public boolean isKeywordNavigable() {
        return keywordNavigable;
    }

    public void setKeywordNavigable(boolean keywordNavigable) {
        this.keywordNavigable = keywordNavigable;
    }

    /**
     * True when the keyword was loaded with children, or is known to have them.
     */
    public boolean hasKeywordChildren() {
        // For example, a keyword with an empty list but setHasKeywordChildren(true) reports true,
        // and one with a filled list reports true even when the flag is false.
        return hasKeywordChildren || (keywordChildren != null && !keywordChildren.isEmpty());
    }

    public void setHasKeywordChildren(boolean hasKeywordChildren) {
        this.hasKeywordChildren = hasKeywordChildren;
    }

    public int getKeywordDepth() {
        return keywordDepth;
    }

    public void setKeywordDepth(int keywordDepth) {
        this.keywordDepth = keywordDepth;
    }

    public int getKeywordLeft() {
        return keywordLeft;
    }

    public void setKeywordLeft(int keywordLeft) {
        this.keywordLeft = keywordLeft;
    }

    public int getKeywordRight() {
        return keywordRight;
    }

    public void setKeywordRight(int keywordRight) {
        this.keywordRight = keywordRight;
    }

    public int getReferencedContentCount() {
        return referencedContentCount;
    }

    public void setReferencedContentCount(int referencedContentCount) {
        this.referencedContentCount = referencedContentCount;
    }

    public CustomMeta getKeywordMeta() {
        return keywordMeta;
    }

    public void setKeywordMeta(CustomMeta keywordMeta) {
        this.keywordMeta = keywordMeta;
    }

    public Keyword getParentKeyword() {
        return parentKeyword;
    }

    public void setParentKeyword(Keyword parentKeyword) {
        this.parentKeyword = parentKeyword;
    }

    /**
     * The parent, its parent and so on up to the root; empty for a root keyword.
     */
    public List<Keyword> getParentKeywords() {
        List<Keyword> parents = new ArrayList<>();
        // Walks the parentKeyword links, nearest parent first and the root last; it stops only at
        // a null link, so the chain must not loop back on itself.
        for (Keyword parent = getParentKeyword(); parent != null; parent = parent.getParentKeyword()) {
            parents.add(parent);
        }
        return parents;
    }

    public List<Keyword> getKeywordChildren() {
        // The live list, not a copy: adding to it adds a child of this keyword, though it does not
        // set that child's parent.
        return keywordChildren;
    }

    /**
     * The URIs of related keywords; empty when there are none, also for a keyword read from JSON
     * without that field.
     */
    public String[] getRelatedKeywordURIS() {
        // A new array on each call, so changing it leaves the keyword unchanged.
        return relatedKeywordURIS == null ? new String[0] : relatedKeywordURIS.toArray(new String[relatedKeywordURIS.size()]);
    }

    public void addRelatedKeywordURI(String relatedKeywordURI) {
        // Recreates the list when it was left null, for example by JSON input; duplicates are
        // kept, so the same URI may appear twice.
        if (relatedKeywordURIS == null) {
            relatedKeywordURIS = new ArrayList<>();
        }
        relatedKeywordURIS.add(relatedKeywordURI);
    }
}
