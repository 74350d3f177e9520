package com.telmerex.transport.transportpackage;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for a section of a transport package: the keys of its files and their folder, relative
 * to the package and ending with a separator.
 */
public class Section {

    private final String relativePath;
    private final List<Object> fileItems;

    public Section(String relativePath, List<Object> fileItems) {
        this.relativePath = relativePath;
        this.fileItems = fileItems;
    }

    public Iterator getFileItems() {
        return fileItems.iterator();
    }

    public String getRelativePath() {
        return relativePath;
    }
}
