/*
 * Holds five fixed, ordered registries of query API classes: criteria, sort parameters, sort
 * columns, sortings and result filters. They are built once in the static initializer and handed
 * out by matching static getters. The class is final with a private constructor, so these getters
 * are its only surface. Each getter returns the same list instance on every call, so all callers
 * share it. The lists come from Arrays.asList, so add or remove throws
 * UnsupportedOperationException, while set replaces the entry that every caller sees. Class
 * initialization finishes before any getter can return, so callers always get fully populated
 * lists.
 */
package com.jaldeza.web.api.broker.querying;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.CategorizationCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.CategoryCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.KeywordCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.BinaryTypeCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemCreationDateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemInitialPublishDateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemLastPublishedDateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemModificationDateCriteria;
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
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.AbstractTaxonomyKeywordCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordDescriptionCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordKeyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordNameCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyUsedForIdentificationCriteria;
import com.jaldeza.web.api.broker.querying.filter.BrokerResultFilter;
import com.jaldeza.web.api.broker.querying.filter.LimitFilter;
import com.jaldeza.web.api.broker.querying.filter.PagingFilter;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSortColumn;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSortParameter;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSorting;
import com.jaldeza.web.api.broker.querying.sorting.CustomMetaKeyColumn;
import com.jaldeza.web.api.broker.querying.sorting.SortParameter;
import com.jaldeza.web.api.broker.querying.sorting.Sorting;

import java.util.Arrays;
import java.util.List;

/**
 * Provides the lists of Broker query API classes.
 *
 */
public final class BrokerAPIClassesProvider {
    /**
     * Forty-three criteria classes, grouped by package in this order: categorization, content,
     * metadata, operators, publication, structure groups, then taxonomy. The element type Class<?
     * extends BrokerCriteria> means the compiler accepts only classes of BrokerCriteria subtypes
     * as entries.
     */
    private static final List<Class<? extends BrokerCriteria>> BROKER_CRITERIA_CLASSES;
    /**
     * This registry and the next three are short: a caller iterating them gets exactly
     * SortParameter, CustomMetaKeyColumn and Sorting, then LimitFilter followed by PagingFilter.
     */
    private static final List<Class<? extends BrokerSortParameter>> SORT_PARAMETER_CLASSES;
    private static final List<Class<? extends BrokerSortColumn>> SORT_COLUMN_CLASSES;
    private static final List<Class<? extends BrokerSorting>> SORTING_CLASSES;
    private static final List<Class<? extends BrokerResultFilter>> FILTER_CLASSES;

    private BrokerAPIClassesProvider() {
        // Suppresses default constructor, ensuring non-instantiability.
    }

    static {
        // Arrays.asList wraps the argument array directly, so the list order is exactly the order
        // written here. A criteria class reaches callers of getBrokerCriteriaClasses only if it
        // appears in this call.
        BROKER_CRITERIA_CLASSES = Arrays.asList(
                CategorizationCriteria.class, CategoryCriteria.class, KeywordCriteria.class,
                BinaryTypeCriteria.class, ItemCreationDateCriteria.class, ItemInitialPublishDateCriteria.class,
                ItemLastPublishedDateCriteria.class, ItemModificationDateCriteria.class, ItemReferenceCriteria.class,
                ItemSchemaCriteria.class, ItemTemplateCriteria.class, ItemTitleCriteria.class,
                ItemTypeCriteria.class, MultimediaCriteria.class, PageTemplateCriteria.class, PageURLCriteria.class,
                PublicationCriteria.class, SchemaTitleCriteria.class, CustomMetaDateRangeCriteria.class,
                CustomMetaKeyCriteria.class, CustomMetaStringRangeCriteria.class, CustomMetaValueCriteria.class,
                NumericalRangeCriteria.class, AndCriteria.class, InCriteria.class, NotInCriteria.class,
                OrCriteria.class, PublicationKeyCriteria.class, PublicationMultimediaPathCriteria.class,
                PublicationMultimediaURLCriteria.class, PublicationPathCriteria.class, PublicationTitleCriteria.class,
                PublicationURLCriteria.class, StructureGroupCriteria.class, StructureGroupDirectoryCriteria.class,
                StructureGroupTitleCriteria.class, AbstractTaxonomyKeywordCriteria.class, TaxonomyCriteria.class,
                TaxonomyKeywordCriteria.class, TaxonomyKeywordDescriptionCriteria.class,
                TaxonomyKeywordKeyCriteria.class, TaxonomyKeywordNameCriteria.class,
                TaxonomyUsedForIdentificationCriteria.class
        );

        SORT_PARAMETER_CLASSES = Arrays.asList(
                SortParameter.class
        );

        SORT_COLUMN_CLASSES = Arrays.asList(
                CustomMetaKeyColumn.class
        );

        SORTING_CLASSES = Arrays.asList(
                Sorting.class
        );

        // Two entries, kept in this order. Besides the criteria list, this is the only registry
        // with more than one element.
        FILTER_CLASSES = Arrays.asList(
                LimitFilter.class,
                PagingFilter.class
        );
    }

    /**
     * Returns the shared list itself, not a copy, so a set on an entry is seen by every later
     * caller, while add or remove fails.
     */
    public static List<Class<? extends BrokerCriteria>> getBrokerCriteriaClasses() {
        return BROKER_CRITERIA_CLASSES;
    }

    public static List<Class<? extends BrokerSortParameter>> getSortParameterClasses() {
        return SORT_PARAMETER_CLASSES;
    }

    public static List<Class<? extends BrokerSortColumn>> getSortColumnClasses() {
        return SORT_COLUMN_CLASSES;
    }

    public static List<Class<? extends BrokerSorting>> getSortingClasses() {
        return SORTING_CLASSES;
    }

    /**
     * Like the other getters, this returns the same instance on every call, so callers must not
     * rely on having a private copy.
     */
    public static List<Class<? extends BrokerResultFilter>> getFilterClasses() {
        return FILTER_CLASSES;
    }
}
