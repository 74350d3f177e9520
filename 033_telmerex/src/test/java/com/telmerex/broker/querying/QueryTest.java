/*
 * Builds criteria trees from the public query API, runs them through Query.executeQuery against
 * the query service of a seeded test store, and checks the exact order of the returned URIs. The
 * first test reuses one Query and changes its sorting and result filter between runs, so every
 * assertion after the first depends on settings made by the steps before it. The second test
 * checks two things: impossible or badly formed dates are rejected when the criteria are
 * constructed, and a date given with an operator is read in a different format.
 */
package com.telmerex.broker.querying;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.jaldeza.web.api.broker.querying.BrokerTestStore;
import com.jaldeza.web.api.broker.querying.generators.service.BrokerQueryService;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.FieldOperator;
import com.telmerex.broker.querying.criteria.categorization.KeywordCriteria;
import com.telmerex.broker.querying.criteria.content.ItemCreationDateCriteria;
import com.telmerex.broker.querying.criteria.content.ItemSchemaCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTitleCriteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.broker.querying.criteria.content.PublicationCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaDateRangeCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaKeyCriteria;
import com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.telmerex.broker.querying.criteria.metadata.NumericalRangeCriteria;
import com.telmerex.broker.querying.criteria.operators.AndCriteria;
import com.telmerex.broker.querying.criteria.operators.OrCriteria;
import com.telmerex.broker.querying.criteria.structuregroups.StructureGroupCriteria;
import com.telmerex.broker.querying.filter.LimitFilter;
import com.telmerex.broker.querying.filter.PagingFilter;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.broker.querying.sorting.Sorting;

import org.junit.Test;

/**
 * A query built from the public API, run on the seeded content store of the broker module's tests.
 */
public class QueryTest {

    /**
     * Each expected array below is fixed by the data seeded in this store, so changing that data
     * changes the results.
     */
    private final BrokerQueryService queryService = BrokerTestStore.getQueryService();

    @Test
    public void runsASortedPagedQueryOnTheContentStore() throws Exception {
        // Pages of publication 5 under the root structure group, except the home page.
        Criteria pages = new AndCriteria(new ItemTypeCriteria(64), new PublicationCriteria(5),
                new StructureGroupCriteria("tcm:5-2-4", true), new ItemTitleCriteria("Home", FieldOperator.NOT_EQUAL));
        // Article components classified Red, written by Ann or rated around 3.
        Criteria articles = new AndCriteria(new ItemTypeCriteria(16), new ItemSchemaCriteria(100),
                new OrCriteria(new CustomMetaValueCriteria(new CustomMetaKeyCriteria("author"), "Ann"),
                        new NumericalRangeCriteria("rating", 2.5f, 3.5f)),
                new KeywordCriteria("Colours", "Red"));
        // An item matches when all conditions of either group hold, so the result mixes pages and
        // components.
        Query query = new Query(new OrCriteria(pages, articles));
        Sorting sorting = new Sorting();
        // Publication title is compared first, and item title orders only the items whose
        // publication titles are equal.
        sorting.addSortParameter(new SortParameter(SortParameter.PUBLICATIONS_TITLE, SortParameter.ASCENDING));
        sorting.addSortParameter(new SortParameter(SortParameter.ITEMS_TITLE, SortParameter.ASCENDING));
        query.setSorting(sorting);

        // Of the four results, the two URIs ending in -64 carry the page item type 64 and so
        // passed the first group; tcm:5-32 and tcm:5-30 come from the second group.
        assertArrayEquals(new String[] {"tcm:5-32", "tcm:5-12-64", "tcm:5-11-64", "tcm:5-30"}, query.executeQuery(queryService));

        // The limit keeps the sorting and returns only the first three of the same four URIs.
        query.setResultFilter(new LimitFilter(3));
        assertArrayEquals(new String[] {"tcm:5-32", "tcm:5-12-64", "tcm:5-11-64"}, query.executeQuery(queryService));

        // Replaces the limit. With the sorted list tcm:5-32, tcm:5-12-64, tcm:5-11-64, tcm:5-30,
        // paging with 1 and 2 skips the first entry and returns the next two.
        query.setResultFilter(new PagingFilter(1, 2));
        assertArrayEquals(new String[] {"tcm:5-12-64", "tcm:5-11-64"}, query.executeQuery(queryService));

        Sorting newestFirst = new Sorting();
        // The paging filter set above still applies, so the newest-first list is also cut to its
        // second and third entries, which here are tcm:5-30 and tcm:5-12-64.
        newestFirst.addSortParameter(new SortParameter(SortParameter.ITEMS_CREATION_DATE, SortParameter.DESCENDING));
        query.setSorting(newestFirst);
        assertArrayEquals(new String[] {"tcm:5-30", "tcm:5-12-64"}, query.executeQuery(queryService));
    }

    /**
     * Dates are checked in the criteria constructors, so a bad date fails before any query runs.
     */
    @Test
    public void rejectsDatesThatDoNotParse() throws Exception {
        try {
            // February has no 30th, so parsing fails even though the text has the right shape.
            new ItemCreationDateCriteria("2019-02-30 00:00:00.000");
            fail("An impossible date was accepted");
        } catch (CriteriaException expected) {
            // the strict pattern has no fallback
        }
        try {
            // Bounds written as a date alone, with no time, fail the pattern.
            new CustomMetaDateRangeCriteria("published", "2021-01-01", "2021-12-31", true);
            fail("A date without time was accepted");
        } catch (CriteriaException expected) {
            // range bounds must be in the date pattern
        }
        // With an operator, a date that misses the pattern is read as dd/MM/yyyy.
        Query query = new Query(new ItemCreationDateCriteria("01/06/2019", FieldOperator.GREATER_THAN));
        // Sorting by item id fixes the order of the two results for the assertion.
        Sorting byId = new Sorting();
        byId.addSortParameter(new SortParameter(SortParameter.ITEMS_ITEM_REFERENCE_ID, SortParameter.ASCENDING));
        query.setSorting(byId);
        // Read as dd/MM/yyyy, 01/06/2019 is 1 June 2019, and these are the only two items in the
        // store created after it.
        assertArrayEquals(new String[] {"tcm:5-31", "tcm:5-32"}, query.executeQuery(queryService));
    }
}
