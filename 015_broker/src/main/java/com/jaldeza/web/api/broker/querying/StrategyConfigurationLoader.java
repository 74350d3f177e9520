/*
 * Maps each criteria class to the class of the strategy that builds its query, and creates a
 * strategy for a given criteria on demand. The table is static, filled once in the class
 * initializer, and only read afterward. getStrategy walks up the superclass chain of the
 * criteria's runtime class until it reaches a class with an entry. It then calls the strategy's
 * public constructor that takes a BrokerCriteria and a QueryNumberGenerator reflectively. A null
 * criteria, a chain without an entry, a missing constructor and a constructor that throws all
 * surface as a TelmerexReflectionException.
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
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaValueCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.MetadataRangeCriteria;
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
import com.jaldeza.web.api.broker.querying.criteria.strategies.AndCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.BinaryTypeCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.CategorizationCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.CategoryCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.CustomMetaKeyStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.CustomMetaValueStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.InCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemCreationDateCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemInitialPublishDateCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemLastPublishedDateCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemModificationDateCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemReferenceCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemSchemaCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemTemplateCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemTitleCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.ItemTypeCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.KeywordCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.MetadataRangeCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.MultimediaCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.NotInCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.OrCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PageTemplateCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PageURLCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PublicationCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PublicationKeyCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PublicationMultimediaPathCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PublicationMultimediaURLCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PublicationPathCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PublicationTitleCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.PublicationURLCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.jaldeza.web.api.broker.querying.criteria.strategies.SchemaTitleCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.StructureGroupCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.StructureGroupDirectoryCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.StructureGroupTitleCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.TaxonomyCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.TaxonomyKeywordCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.strategies.TaxonomyUsedForIdentificationCriteriaStrategy;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupDirectoryCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupTitleCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.AbstractTaxonomyKeywordCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyUsedForIdentificationCriteria;
import com.jaldeza.web.api.broker.querying.generators.BrokerGeneratorStrategy;
import com.telmerex.util.TelmerexReflectionException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Knows the query strategy of each criteria type. A criteria class without an entry of its own
 * uses the strategy of its nearest superclass that has one, so the public subclasses and the
 * concrete range and taxonomy keyword criteria find theirs.
 */
public final class StrategyConfigurationLoader {

    /**
     * Keys are matched by exact class identity, and the lookup only follows getSuperclass, so an
     * entry has to be keyed on a class in the criteria's superclass chain, never on an interface
     * it implements. The map is written only during class initialization, which completes before
     * any thread can call getStrategy, so every later reader sees it fully filled.
     */
    private static final Map<Class<?>, Class<? extends BrokerGeneratorStrategy>> STRATEGIES = new HashMap<>();

    static {
        // The order of these puts has no effect because lookup is by key, but a second put for the
        // same key would silently replace the first strategy. This first group holds the operators
        // over other criteria; a subclass of any of them without an entry of its own gets the same
        // strategy through the superclass walk.
        STRATEGIES.put(AndCriteria.class, AndCriteriaStrategy.class);
        STRATEGIES.put(OrCriteria.class, OrCriteriaStrategy.class);
        STRATEGIES.put(InCriteria.class, InCriteriaStrategy.class);
        STRATEGIES.put(NotInCriteria.class, NotInCriteriaStrategy.class);
        // Categorization criteria. Each key needs its own line, and a new criteria class with no
        // listed ancestor makes getStrategy throw "No strategy known".
        STRATEGIES.put(CategorizationCriteria.class, CategorizationCriteriaStrategy.class);
        STRATEGIES.put(CategoryCriteria.class, CategoryCriteriaStrategy.class);
        STRATEGIES.put(KeywordCriteria.class, KeywordCriteriaStrategy.class);
        // Item content criteria, each mapped to a strategy of its own.
        STRATEGIES.put(BinaryTypeCriteria.class, BinaryTypeCriteriaStrategy.class);
        STRATEGIES.put(ItemCreationDateCriteria.class, ItemCreationDateCriteriaStrategy.class);
        STRATEGIES.put(ItemInitialPublishDateCriteria.class, ItemInitialPublishDateCriteriaStrategy.class);
        STRATEGIES.put(ItemLastPublishedDateCriteria.class, ItemLastPublishedDateCriteriaStrategy.class);
        STRATEGIES.put(ItemModificationDateCriteria.class, ItemModificationDateCriteriaStrategy.class);
        STRATEGIES.put(ItemReferenceCriteria.class, ItemReferenceCriteriaStrategy.class);
        STRATEGIES.put(ItemSchemaCriteria.class, ItemSchemaCriteriaStrategy.class);
        STRATEGIES.put(ItemTemplateCriteria.class, ItemTemplateCriteriaStrategy.class);
        STRATEGIES.put(ItemTitleCriteria.class, ItemTitleCriteriaStrategy.class);
        STRATEGIES.put(ItemTypeCriteria.class, ItemTypeCriteriaStrategy.class);
        STRATEGIES.put(MultimediaCriteria.class, MultimediaCriteriaStrategy.class);
        STRATEGIES.put(PageTemplateCriteria.class, PageTemplateCriteriaStrategy.class);
        STRATEGIES.put(PageURLCriteria.class, PageURLCriteriaStrategy.class);
        STRATEGIES.put(PublicationCriteria.class, PublicationCriteriaStrategy.class);
        STRATEGIES.put(SchemaTitleCriteria.class, SchemaTitleCriteriaStrategy.class);
        // Metadata criteria; any subclass of MetadataRangeCriteria without an entry of its own
        // resolves to the range strategy through the superclass walk.
        STRATEGIES.put(CustomMetaKeyCriteria.class, CustomMetaKeyStrategy.class);
        STRATEGIES.put(CustomMetaValueCriteria.class, CustomMetaValueStrategy.class);
        STRATEGIES.put(MetadataRangeCriteria.class, MetadataRangeCriteriaStrategy.class);
        // Publication criteria, one strategy per criteria class.
        STRATEGIES.put(PublicationKeyCriteria.class, PublicationKeyCriteriaStrategy.class);
        STRATEGIES.put(PublicationMultimediaPathCriteria.class, PublicationMultimediaPathCriteriaStrategy.class);
        STRATEGIES.put(PublicationMultimediaURLCriteria.class, PublicationMultimediaURLCriteriaStrategy.class);
        STRATEGIES.put(PublicationPathCriteria.class, PublicationPathCriteriaStrategy.class);
        STRATEGIES.put(PublicationTitleCriteria.class, PublicationTitleCriteriaStrategy.class);
        STRATEGIES.put(PublicationURLCriteria.class, PublicationURLCriteriaStrategy.class);
        // Structure group criteria.
        STRATEGIES.put(StructureGroupCriteria.class, StructureGroupCriteriaStrategy.class);
        STRATEGIES.put(StructureGroupDirectoryCriteria.class, StructureGroupDirectoryCriteriaStrategy.class);
        STRATEGIES.put(StructureGroupTitleCriteria.class, StructureGroupTitleCriteriaStrategy.class);
        STRATEGIES.put(TaxonomyCriteria.class, TaxonomyCriteriaStrategy.class);
        // This key is reached through the superclass walk by any subclass of
        // AbstractTaxonomyKeywordCriteria that has no entry of its own, so those subclasses all
        // share one strategy. Moving the key down to one subclass would make its siblings fail the
        // lookup.
        STRATEGIES.put(AbstractTaxonomyKeywordCriteria.class, TaxonomyKeywordCriteriaStrategy.class);
        STRATEGIES.put(TaxonomyUsedForIdentificationCriteria.class, TaxonomyUsedForIdentificationCriteriaStrategy.class);
    }

    /**
     * The class holds only static state and a static method, so it is never instantiated.
     */
    private StrategyConfigurationLoader() {
    }

    /**
     * Creates the strategy of the criteria through its (BrokerCriteria, QueryNumberGenerator)
     * constructor.
     *
     * @throws TelmerexReflectionException when the criteria has no strategy or the strategy rejects it
     */
    public static BrokerGeneratorStrategy getStrategy(BrokerCriteria criteria, QueryNumberGenerator queryNumberGenerator)
            throws TelmerexReflectionException {
        // Without this check a null criteria would fail at getClass with a NullPointerException
        // instead of the declared exception.
        if (criteria == null) {
            throw new TelmerexReflectionException("No criteria given");
        }
        // The walk starts from the runtime class, so a subclass with an entry of its own wins over
        // the entry of its parent.
        Class<?> criteriaClass = criteria.getClass();
        // For example, a subclass of PublicationTitleCriteria with no entry of its own misses on
        // the first test. getSuperclass then gives PublicationTitleCriteria, which has an entry,
        // so the loop stops there. When no class on the chain has an entry, the walk passes Object
        // and ends with null.
        while (criteriaClass != null && !STRATEGIES.containsKey(criteriaClass)) {
            criteriaClass = criteriaClass.getSuperclass();
        }
        // The message names the criteria's own class, because criteriaClass is null at this point.
        if (criteriaClass == null) {
            throw new TelmerexReflectionException("No strategy known for " + criteria.getClass().getName());
        }
        // criteriaClass is now a key that the loop has just found, so this lookup returns a
        // strategy class.
        Class<? extends BrokerGeneratorStrategy> strategyClass = STRATEGIES.get(criteriaClass);
        try {
            // getConstructor finds only public constructors whose declared parameter types are
            // exactly BrokerCriteria and QueryNumberGenerator. A strategy whose constructor takes
            // a narrower criteria type is therefore not found and falls to the last catch. The
            // generator is passed through unchanged, so the caller decides whether several
            // strategies share one numbering.
            return strategyClass.getConstructor(BrokerCriteria.class, QueryNumberGenerator.class)
                    .newInstance(criteria, queryNumberGenerator);
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the strategy constructor threw. Unwrapping
            // it keeps the strategy's own reason as the cause, and the message carries the
            // criteria's toString. This catch must come before the next one, because
            // InvocationTargetException is a ReflectiveOperationException and the reverse order
            // does not compile.
            throw new TelmerexReflectionException("Strategy " + strategyClass.getName() + " rejects " + criteria, e.getCause());
        } catch (ReflectiveOperationException e) {
            // Covers NoSuchMethodException for a strategy without the expected public constructor,
            // InstantiationException when the strategy class cannot be instantiated, and
            // IllegalAccessException. These point at the table or the strategy class rather than
            // at the criteria passed in.
            throw new TelmerexReflectionException("Unable to create strategy " + strategyClass.getName(), e);
        }
    }
}
