/*
 * Runs each criteria family against the seeded store through find and compares the sorted URI
 * lists it returns. The URI constants are the seeded pages and components; find's string order
 * puts the pages of publication 5 first, then its components, then the shop page, which is the
 * order every expected list is written in. The store is seeded on first use and no test writes to
 * it, so the tests see the same rows in any run order.
 */
package com.jaldeza.web.api.broker.querying;

import static com.jaldeza.web.api.broker.querying.BrokerTestStore.date;
import static com.jaldeza.web.api.broker.querying.BrokerTestStore.find;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;
import com.jaldeza.web.api.broker.querying.criteria.categorization.CategorizationCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.CategoryCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.KeywordCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.BinaryTypeCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemCreationDateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemReferenceCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemSchemaCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTemplateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTitleCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTypeCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.MultimediaCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.PageTemplateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.PageURLCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.PublicationCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.SchemaTitleCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaDateRangeCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaStringRangeCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.NumericalRangeCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.AndCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.InCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.NotInCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.OrCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationKeyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationMultimediaPathCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationMultimediaURLCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationPathCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationTitleCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationURLCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupDirectoryCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupTitleCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordDescriptionCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordKeyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordNameCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyUsedForIdentificationCriteria;
import com.telmerex.storage.BinaryContent;
import com.telmerex.storage.BinaryContentPK;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * Each criteria family run on the seeded store (see {@link BrokerTestStore}), against the items it
 * must and must not match.
 */
public class StrategyFamiliesTest {

    /**
     * Page URIs end in item type 64, which the store gives pages; component URIs carry no type.
     */
    private static final String HOME = "tcm:5-10-64";
    private static final String FOOTBALL = "tcm:5-11-64";
    private static final String ELECTION = "tcm:5-12-64";
    private static final String SHOP_HOME = "tcm:6-10-64";
    private static final String MATCH_REPORT = "tcm:5-30";
    private static final String LOGO = "tcm:5-31";
    private static final String EDITORIAL = "tcm:5-32";

    @Test
    public void contentCriteriaMatchItemsPagesAndComponents() throws Exception {
        // Type 16 is the type the store's component builder sets.
        assertEquals(asList(MATCH_REPORT, LOGO, EDITORIAL), find(new ItemTypeCriteria(16)));
        assertEquals(asList(FOOTBALL), find(new ItemTitleCriteria("Foot%", FieldOperator.LIKE)));
        // Item id 10 exists in both publications, so both home pages match.
        assertEquals(asList(HOME, SHOP_HOME), find(new ItemReferenceCriteria(10)));
        // The shop root structure group, also in publication 6, is not among the results.
        assertEquals(asList(SHOP_HOME), find(new PublicationCriteria(6)));
        // Created after 2019-06-01: Logo (06-10) and Editorial (07-10); Match report (05-10), the
        // pages (January to April) and the templates (2018) are earlier.
        assertEquals(asList(LOGO, EDITORIAL), find(new ItemCreationDateCriteria(date("2019-06-01"), FieldOperator.GREATER_THAN)));
        // Shop home uses template 22, so only the two news pages on template 20 match.
        assertEquals(asList(HOME, ELECTION), find(new PageTemplateCriteria(20)));
        assertEquals(asList(FOOTBALL), find(new PageURLCriteria("/sport/%", FieldOperator.LIKE)));
        assertEquals(asList(MATCH_REPORT, EDITORIAL), find(new ItemSchemaCriteria(100)));
        assertEquals(asList(LOGO), find(new SchemaTitleCriteria("Image")));
        assertEquals(asList(LOGO), find(new MultimediaCriteria(true)));
        assertEquals(asList(LOGO), find(new BinaryTypeCriteria("image/png")));
        // By template id: the presentations pair 41 with Logo and Editorial, and 40 with Match
        // report and Editorial.
        assertEquals(asList(LOGO, EDITORIAL), find(new ItemTemplateCriteria(41)));
        assertEquals(asList(MATCH_REPORT, EDITORIAL), find(new ItemTemplateCriteria("tcm:5-40-32")));

        // Reads the binary content back by its full composite key to check the bytes were stored.
        EntityManager entityManager = BrokerTestStore.getEntityManagerFactory().createEntityManager();
        BinaryContent logo = entityManager.find(BinaryContent.class, new BinaryContentPK(1, 5, 31, "[#def#]"));
        assertArrayEquals(BrokerTestStore.LOGO_CONTENT, logo.getContent());
        entityManager.close();
    }

    @Test
    public void metadataCriteriaMatchKeysValuesAndRanges() throws Exception {
        // Logo has no published key, so only the other two components carry it.
        assertEquals(asList(MATCH_REPORT, EDITORIAL), find(new CustomMetaKeyCriteria("published")));
        // Logo has rows for other keys and matches; the pages, which have no custom metadata, do
        // not.
        assertEquals(asList(LOGO), find(new CustomMetaKeyCriteria("published", FieldOperator.NOT_EQUAL)));
        assertEquals(asList(LOGO), find(new CustomMetaValueCriteria(new CustomMetaKeyCriteria("author"), "Bob")));
        assertEquals(asList(LOGO, EDITORIAL), find(new CustomMetaValueCriteria(new CustomMetaKeyCriteria("author"), "Ann",
                FieldOperator.NOT_EQUAL)));
        // Ratings 4.5 and 3 are at least 3; Logo's 2 is not.
        assertEquals(asList(MATCH_REPORT, EDITORIAL), find(new CustomMetaValueCriteria(new CustomMetaKeyCriteria("rating"), 3f,
                FieldOperator.GREATER_OR_EQUAL_THAN)));
        // Bounds included: the ratings 2 and 3 both match.
        assertEquals(asList(LOGO, EDITORIAL), find(new NumericalRangeCriteria("rating", 2f, 3f)));
        // With false the bounds 2 and 4.5 are left out, which leaves only 3.
        assertEquals(asList(EDITORIAL), find(new NumericalRangeCriteria("rating", 2f, 4.5f, false)));
        assertEquals(asList(EDITORIAL), find(new CustomMetaDateRangeCriteria("published", date("2021-01-01"), date("2021-12-31"))));
        // "Bob" lies between "B" and "C", while "Cid" sorts after "C" because it is longer, so
        // Editorial falls outside.
        assertEquals(asList(LOGO), find(new CustomMetaStringRangeCriteria("author", "B", "C")));
        // Two values of one item, each on a metadata row of its own.
        assertEquals(asList(MATCH_REPORT), find(new AndCriteria(new CustomMetaValueCriteria(new CustomMetaKeyCriteria("author"), "Ann"),
                new CustomMetaValueCriteria(new CustomMetaKeyCriteria("rating"), 4.5f))));
    }

    @Test
    public void categorizationCriteriaMatchClassifiedItems() throws Exception {
        assertEquals(asList(MATCH_REPORT, LOGO, EDITORIAL), find(new CategoryCriteria("Colours")));
        assertEquals(asList(LOGO, EDITORIAL), find(new KeywordCriteria("Colours", "Blue")));
        assertEquals(asList(MATCH_REPORT, LOGO, EDITORIAL), find(new KeywordCriteria("Colours", new String[] {"Red", "Blue"})));
        // Any item with a Red row is left out, even Editorial with its Blue row; the pages, whose
        // only rows are structure group rows, are kept.
        assertEquals(asList(HOME, FOOTBALL, ELECTION, LOGO, SHOP_HOME), find(new KeywordCriteria(null, "Red", FieldOperator.NOT_EQUAL)));
        // Only Editorial carries both Red and Blue.
        assertEquals(asList(EDITORIAL), find(new CategorizationCriteria(5, "Colours", new String[] {"Red", "Blue"})));
    }

    @Test
    public void structureGroupCriteriaMatchTheGroupAndWithBranchesItsChildren() throws Exception {
        // Item 10 of publication 6 lies in group 2 of publication 6, not in group 2 of publication 5.
        assertEquals(asList(HOME), find(new StructureGroupCriteria("tcm:5-2-4")));
        // With branches, sport 2-3 and politics 4-5 lie inside root 1-6, which adds Football and
        // Election.
        assertEquals(asList(HOME, FOOTBALL, ELECTION), find(new StructureGroupCriteria("tcm:5-2-4", true)));
        assertEquals(asList(FOOTBALL), find(new StructureGroupDirectoryCriteria("sport")));
        // Both publications have a group with directory root, so with branches Shop home is added
        // too.
        assertEquals(asList(HOME, FOOTBALL, ELECTION, SHOP_HOME), find(new StructureGroupDirectoryCriteria("root", FieldOperator.EQUAL, true)));
        assertEquals(asList(ELECTION), find(new StructureGroupTitleCriteria("Politics")));
        // Without branches only pages placed directly in a group titled Root match, one per
        // publication.
        assertEquals(asList(HOME, SHOP_HOME), find(new StructureGroupTitleCriteria("Root")));
        assertEquals(asList(HOME, FOOTBALL, ELECTION, SHOP_HOME), find(new StructureGroupTitleCriteria("Root", FieldOperator.EQUAL, true)));
    }

    @Test
    public void taxonomyCriteriaMatchKeywordsAndWithBranchesTheKeywordsBelow() throws Exception {
        assertEquals(asList(MATCH_REPORT, LOGO, EDITORIAL), find(new TaxonomyCriteria("tcm:5-50-512")));
        // No item is classified with Colours 51 itself.
        assertEquals(emptyList(), find(new TaxonomyKeywordCriteria("tcm:5-50-512", "tcm:5-51-1024", false)));
        // With branches, Red 12-13 and Blue 14-15, inside Colours 11-16, bring in every classified
        // component.
        assertEquals(asList(MATCH_REPORT, LOGO, EDITORIAL), find(new TaxonomyKeywordCriteria("tcm:5-50-512", "tcm:5-51-1024", true)));
        assertEquals(asList(LOGO, EDITORIAL), find(new TaxonomyKeywordCriteria(5, 50, 53, false)));
        assertEquals(asList(MATCH_REPORT, EDITORIAL), find(new TaxonomyKeywordNameCriteria("tcm:5-50-512", "Re%", false, FieldOperator.LIKE)));
        assertEquals(asList(LOGO, EDITORIAL), find(new TaxonomyKeywordKeyCriteria(5, 50, "blue", false)));
        // Only Colours has this description; with branches the items of its child keywords count.
        assertEquals(asList(MATCH_REPORT, LOGO, EDITORIAL), find(new TaxonomyKeywordDescriptionCriteria(5, 50, "all colours", true)));
        // The keywords belong to taxonomy 50, not 51, so nothing matches.
        assertEquals(emptyList(), find(new TaxonomyKeywordDescriptionCriteria(5, 51, "all colours", true)));
        // Red is the only keyword used for identification.
        assertEquals(asList(MATCH_REPORT, EDITORIAL), find(new TaxonomyUsedForIdentificationCriteria(true)));
    }

    @Test
    public void publicationCriteriaMatchTheItemsOfThePublication() throws Exception {
        assertEquals(asList(SHOP_HOME), find(new PublicationKeyCriteria("shop")));
        // The first six URIs in string order are the news pages and components; whatever sorts
        // after them is not checked.
        assertEquals(asList(HOME, FOOTBALL, ELECTION, MATCH_REPORT, LOGO, EDITORIAL), find(new PublicationTitleCriteria("News")).subList(0, 6));
        assertEquals(asList(SHOP_HOME), find(new PublicationPathCriteria("/shop")));
        assertEquals(asList(SHOP_HOME), find(new PublicationURLCriteria("http://localhost/shop")));
        assertEquals(asList(SHOP_HOME), find(new PublicationMultimediaPathCriteria("/shop/media")));
        // Only the shop's multimedia URL contains /shop/.
        assertEquals(asList(SHOP_HOME), find(new PublicationMultimediaURLCriteria("%/shop/%", FieldOperator.LIKE)));
    }

    @Test
    public void operatorCriteriaCombineTheirChildren() throws Exception {
        // Shop home is titled "Shop home", not "Home", so the Or does not reach it.
        assertEquals(asList(HOME, LOGO), find(new OrCriteria(new ItemTitleCriteria("Logo"), new ItemTitleCriteria("Home"))));
        // Shop home comes back as well, though its title differs; it shares item id 10 with Home.
        assertEquals(asList(HOME, SHOP_HOME), find(new InCriteria(new ItemTitleCriteria("Home"))));
        // The sub query numbers its parameters as the enclosing query does; both have an item type.
        assertEquals(asList(MATCH_REPORT, LOGO, EDITORIAL), find(new AndCriteria(new ItemTypeCriteria(16),
                new NotInCriteria(new AndCriteria(new ItemTypeCriteria(64), new ItemTitleCriteria("Home"))))));
    }
}
