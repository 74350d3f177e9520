/*
 * Bundles one sort column and one sort direction for a query and hands both straight to the base
 * sort parameter. Ready-made column objects and the two directions are kept as static constants,
 * so callers pick one rather than building their own. Each column constant is a single instance,
 * created when the class is loaded.
 */
package com.telmerex.broker.querying.sorting;

import com.jaldeza.web.api.broker.querying.sorting.BrokerSortColumn;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSortDirection;
import com.telmerex.broker.querying.sorting.column.ComponentSchemaColumn;
import com.telmerex.broker.querying.sorting.column.ItemCreationDateColumn;
import com.telmerex.broker.querying.sorting.column.ItemIdColumn;
import com.telmerex.broker.querying.sorting.column.ItemInitialPublicationColumn;
import com.telmerex.broker.querying.sorting.column.ItemLastPublishColumn;
import com.telmerex.broker.querying.sorting.column.ItemMajorVersionColumn;
import com.telmerex.broker.querying.sorting.column.ItemMinorVersionColumn;
import com.telmerex.broker.querying.sorting.column.ItemModificationColumn;
import com.telmerex.broker.querying.sorting.column.ItemOwningPublicationColumn;
import com.telmerex.broker.querying.sorting.column.ItemPublicationColumn;
import com.telmerex.broker.querying.sorting.column.ItemTitleColumn;
import com.telmerex.broker.querying.sorting.column.ItemTrusteeColumn;
import com.telmerex.broker.querying.sorting.column.ItemTypeColumn;
import com.telmerex.broker.querying.sorting.column.PageFilenameColumn;
import com.telmerex.broker.querying.sorting.column.PageTemplateColumn;
import com.telmerex.broker.querying.sorting.column.PageURLColumn;
import com.telmerex.broker.querying.sorting.column.PublicationTitleColumn;

/**
 * Defines the sort information of a query.
 *
 * <p>
 * The available {@link SortColumn SortColumns} and {@link SortDirection SortDirections} are constants in this {@link SortParameter}.
 * </p>
 */
public class SortParameter extends com.jaldeza.web.api.broker.querying.sorting.SortParameter {

    /**
     * Each constant is created once and shared by every query that uses it, so any state a column
     * object holds is shared as well.
     */
    public static final SortColumn ITEMS_ITEM_REFERENCE_ID = new ItemIdColumn();
    public static final SortColumn ITEMS_PUBLICATION_ID = new ItemPublicationColumn();
    public static final SortColumn ITEMS_MAJOR_VERSION = new ItemMajorVersionColumn();
    public static final SortColumn ITEMS_MINOR_VERSION = new ItemMinorVersionColumn();
    public static final SortColumn ITEMS_OWNING_PUBLICATION_ID = new ItemOwningPublicationColumn();
    public static final SortColumn ITEMS_ITEM_TYPE = new ItemTypeColumn();
    public static final SortColumn ITEMS_TITLE = new ItemTitleColumn();
    public static final SortColumn ITEMS_CREATION_DATE = new ItemCreationDateColumn();
    public static final SortColumn ITEMS_INITIAL_PUBLICATION_DATE = new ItemInitialPublicationColumn();
    public static final SortColumn ITEMS_LAST_PUBLISHED_DATE = new ItemLastPublishColumn();
    public static final SortColumn ITEMS_TRUSTEE = new ItemTrusteeColumn();
    public static final SortColumn ITEMS_MODIFICATION_DATE = new ItemModificationColumn();
    /**
     * These three carry the ITEMS_ prefix but are backed by page column classes, and the schema
     * constant below is backed by a component column class.
     */
    public static final SortColumn ITEMS_FILENAME = new PageFilenameColumn();
    public static final SortColumn ITEMS_PAGE_TEMPLATE_ID = new PageTemplateColumn();
    public static final SortColumn ITEMS_URL = new PageURLColumn();
    public static final SortColumn ITEMS_SCHEMA_ID = new ComponentSchemaColumn();
    /**
     * The only column constant whose name uses the PUBLICATIONS prefix rather than ITEMS.
     */
    public static final SortColumn PUBLICATIONS_TITLE = new PublicationTitleColumn();
    /**
     * These are the same instances as the enum constants, repeated here so a caller can take both
     * column and direction from SortParameter.
     */
    public static final SortDirection ASCENDING = SortDirection.ASCENDING;
    public static final SortDirection DESCENDING = SortDirection.DESCENDING;

    /**
     * Constructor.
     *
     * @param sortColumn          The column to sort by.
     * @param sortingDirection    The direction to sort in.
     */
    public SortParameter(BrokerSortColumn sortColumn, BrokerSortDirection sortingDirection) {
        // The constructor takes the base library interfaces rather than SortColumn and
        // SortDirection, so base columns and directions are accepted too. Both values go to the
        // base class as given, with no check here.
        super(sortColumn, sortingDirection);
    }

}
