package com.telmerex.meta;

import java.util.Date;

/**
 * The metadata of a published item, as the publishing side hands it to the content store.
 */
public interface Item {

    int getNamespaceId();

    int getId();

    int getPublicationId();

    int getMajorVersion();

    int getMinorVersion();

    int getOwningPublicationId();

    String getTitle();

    Date getCreationDate();

    Date getInitialPublicationDate();

    Date getLastPublicationDate();

    Date getModificationDate();

    Category[] getCategories();
}
