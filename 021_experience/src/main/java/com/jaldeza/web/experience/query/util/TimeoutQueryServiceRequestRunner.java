package com.jaldeza.web.experience.query.util;

import com.jaldeza.odata.client.BasicODataClientQuery;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.web.experience.client.impl.ClientProvider;
import com.jaldeza.web.experience.util.mapper.EntityMapper;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;
import com.telmerex.smarttarget.tags.TimeoutQueryRunner;
import com.telmerex.util.StringUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class uses {@code FutureTask} to run given task within the given time limit. If the timeout is reached and task
 * is not finished by then, null (or false) is returned.
 */
public class TimeoutQueryServiceRequestRunner extends TimeoutQueryRunner {

    /**
     * The Logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(TimeoutQueryServiceRequestRunner.class);

    /**
     * Create a new {@code TimeoutQueryServiceRequestRunner} with the given timeout.
     *
     * @param timeOutInMilliseconds This is the maximum time to wait for the task to complete, in milliseconds.
     */
    public TimeoutQueryServiceRequestRunner(String timeOutInMilliseconds) {
        super(timeOutInMilliseconds);
    }

    /**
     * This function returns all Trigger Types from Query Service with given timeout
     *
     * @return TriggerTypes if Query Service returns within time limit otherwise null
     */
    public TriggerTypes getTriggerTypes() {
        final FutureTask<TriggerTypes> getTriggerTypesTask = new FutureTask<>(() -> {
            LOG.debug("Getting all trigger types from query service");
            return getTriggerTypesFromQueryService();
        });
        // executeTask comes from the superclass and must run before get. A FutureTask that is
        // never started would make every get below end in TimeoutException.
        executeTask(getTriggerTypesTask);
        // The clock starts after the task is handed off, so the logged time covers only the wait
        // in get, not the submission.
        final long startTime = System.currentTimeMillis();
        try {
            LOG.debug("Retrieving all TriggerTypes from Query Service with timeout {} ms",getTimeOut());
            // On timeout the task is not cancelled here. The query can still finish in the
            // background, and its result is then discarded.
            return getTriggerTypesTask.get(getTimeOut(), TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            LOG.error("Request for getting TriggerTypes from Query Service timed out.", e);
            return null;
        } catch (InterruptedException e) {
            LOG.error("Request for getting TriggerTypes from Query Service interrupted.", e);
            return null;
        } catch (SmartTargetException | ExecutionException e) {
            LOG.error("Request for getting TriggerTypes from Query Service ended with exception.", e);
            return null;
        } finally {
            // This runs on every exit, including timeouts and errors, so the "retrieved" message
            // does not mean the call succeeded.
            final long passedTime = System.currentTimeMillis() - startTime;
            LOG.debug("TriggerTypes retrieved from QueryService in {} ms",passedTime);
        }

    }

    /**
     * This function returns {@code TriggerType} from Query Service with given timeout.
     *
     * @param triggerTypeName the trigger type name
     * @return TriggerType if Query Service returns within time limit otherwise null
     */
    public TriggerType getTriggerType(final String triggerTypeName) {
        final FutureTask<TriggerType> getTriggerTypeTask = new FutureTask<>(() -> {
            LOG.debug("Getting trigger type with name {} from Query service.", triggerTypeName);
            return getTriggerTypeFromQueryService(triggerTypeName);
        });
        executeTask(getTriggerTypeTask);
        final long startTime = System.currentTimeMillis();
        try {
            LOG.debug("Retrieving TriggerType: {} from Query Service with timeout {} ms",triggerTypeName,getTimeOut());
            return getTriggerTypeTask.get(getTimeOut(), TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            LOG.error("Request for getting TriggerType from Query Service timed out.", e);
            return null;
        } catch (InterruptedException e) {
            LOG.error("Request for getting TriggerType from Query Service interrupted.", e);
            return null;
        } catch (SmartTargetException | ExecutionException e) {
            LOG.error("Request for getting TriggerType from Query Service ended with exception.", e);
            return null;
        } finally {
            final long passedTime = System.currentTimeMillis() - startTime;
            LOG.debug("TriggerType retrieved from QueryService in {} ms",passedTime);
        }
    }
    /**
     * Method for adding a trigger type using the QueryService.
     * @param triggerType A trigger type to add
     * @return True when successful, false on failure.
     */
    public boolean addTriggerType(final TriggerType triggerType) {
        // A request that timed out returns false, but the create may still reach the Query Service
        // afterwards. A retry on false can therefore meet an entity that already exists.
        final FutureTask<Boolean> createTask = new FutureTask<>(() -> create(triggerType));
        executeTask(createTask);
        final long startTime = System.currentTimeMillis();
        try {
            LOG.debug("Adding Trigger Type using Query Service with timeout {} ms",getTimeOut());
            // create returns a primitive boolean, so the boxed result is never null and unboxing
            // cannot throw.
            return createTask.get(getTimeOut(), TimeUnit.MILLISECONDS).booleanValue();
        } catch (TimeoutException e) {
            LOG.error("Request for creating TriggerType using Query Service timed out.", e);
            return false;
        } catch (InterruptedException e) {
            LOG.error("Request for creating TriggerType using Query Service interrupted.", e);
            return false;
        } catch (SmartTargetException | ExecutionException e) {
            LOG.error("Request for creating TriggerType using Query Service ended with exception.", e);
            return false;
        } finally {
            final long passedTime = System.currentTimeMillis() - startTime;
            LOG.debug("Added TriggerType using QueryService in {} ms",passedTime);
        }
    }

    /**
     * Method for deleting a trigger type using the QueryService.
     * @param triggerTypeName Name of the trigger type to delete
     * @return True when successful, false on failure.
     */
    public boolean deleteTriggerType(final String triggerTypeName) {
        final FutureTask<Boolean> deleteTask = new FutureTask<>(() -> delete(triggerTypeName));
        executeTask(deleteTask);
        final long startTime = System.currentTimeMillis();
        try {
            LOG.debug("Deleting Trigger Type using Query Service with timeout {} ms",getTimeOut());
            // delete returns a primitive boolean, so unboxing is safe. As with create, a timed-out
            // delete may still take effect on the service.
            return deleteTask.get(getTimeOut(), TimeUnit.MILLISECONDS).booleanValue();
        } catch (TimeoutException e) {
            LOG.error("Request for deleting TriggerType using Query Service timed out.", e);
            return false;
        } catch (InterruptedException e) {
            LOG.error("Request for deleting TriggerType using Query Service interrupted.", e);
            return false;
        } catch (SmartTargetException | ExecutionException e) {
            LOG.error("Request for deleting TriggerType using Query Service ended with exception.", e);
            return false;
        } finally {
            final long passedTime = System.currentTimeMillis() - startTime;
            LOG.debug("Deleted TriggerType using QueryService in {} ms",passedTime);
        }
    }

    /**
     * Perform the actual query over QueryService and map the result to {@code TriggerType} data object
     * @return TriggerTypes structure if query returns with response, otherwise it returns null
     */
    private TriggerTypes getTriggerTypesFromQueryService() {
        // The client returns an untyped list, and the raw cast assumes every element is the Edm
        // TriggerType entity requested by the query.
        List<com.jaldeza.web.experience.model.trigger.TriggerType> edmTriggerTypes = (List) ClientProvider.getInstance().getQueryServiceClient().getEntities(new BasicODataClientQuery.Builder().withEntityType(com.jaldeza.web.experience.model.trigger.TriggerType.class).build());
        // A null list and an empty list are treated alike, so "no trigger types" is reported as
        // null rather than as an empty TriggerTypes.
        if (edmTriggerTypes != null && edmTriggerTypes.size() > 0) {
            LOG.debug("Found {} trigger types.", edmTriggerTypes.size());
            List<TriggerType> triggerTypeList = edmTriggerTypes.stream().map(EntityMapper.getInstance()::mapFromEdmTriggerType).collect(Collectors.toList());
            LOG.debug("Mapped Edm TriggerTypes to XO TriggerTypes");
            TriggerTypes triggerTypes = new TriggerTypes();
            // Items are added to the list returned by the getter, which relies on that list being
            // live and mutable.
            triggerTypes.getTriggerTypes().addAll(triggerTypeList);
            return triggerTypes;
        } else {
            LOG.debug("TriggerTypes returned from QueryService is null or empty");
            return null;
        }
    }

    /**
     * Makes call to querying client and returns {@code TriggerType} instance
     * @param triggerTypeName the trigger type name
     * @return The {@code TriggerType} instance
     */
    private TriggerType getTriggerTypeFromQueryService(final String triggerTypeName) {
        final com.jaldeza.web.experience.model.trigger.TriggerType edmTriggerType = (com.jaldeza.web.experience.model.trigger.TriggerType) ClientProvider.getInstance().getQueryServiceClient().getEntity(new BasicODataClientQuery.Builder().withEntityType
                (com.jaldeza.web.experience.model.trigger.TriggerType.class)
                .withEntityKey("'" + triggerTypeName + "'").build());
        if (edmTriggerType != null) {
            LOG.debug("Found TriggerType with name {} from Query service.", triggerTypeName);
            return EntityMapper.getInstance().mapFromEdmTriggerType(edmTriggerType);
        } else {
            LOG.debug("Could not find TriggerType with name {} from Query service.", triggerTypeName);
            return null;
        }
    }

    /**
     * Method for creating a trigger type using the QueryService. It maps model of SmartTarget {@link TriggerType}
     * into Edm model of the query service {@link com.jaldeza.web.experience.model.trigger.TriggerType}
     * @param triggerType A trigger type to add
     * @return True when successful, false on failure.
     */
    private boolean create(final TriggerType triggerType) {
        // A null argument is rejected before mapping, so the mapper never sees null from this
        // path.
        if (triggerType == null) {
            LOG.error("TriggerType is null.");
            return false;
        } else {
            LOG.debug("Adding TriggerType with name {}.", triggerType.getName());
            com.jaldeza.web.experience.model.trigger.TriggerType edmTriggerType = EntityMapper.getInstance().mapToEdmTriggerType(triggerType);
            try {
                ClientProvider.getInstance().getQueryServiceClient().createEntity(edmTriggerType);
                LOG.info("Added TriggerType with name {}.", edmTriggerType.getId());
                return true;
            } catch (ODataClientRuntimeException exception) {
                LOG.error("Error adding TriggerType.", exception);
                return false;
            }
        }
    }

    /**
     * Method for deleting a trigger type using the QueryService. It builds an Edm
     * {@link com.jaldeza.web.experience.model.trigger.TriggerType} with the given name as id and deletes it.
     * @param triggerTypeName Name of the trigger type to delete
     * @return True when successful, false on failure.
     */
    private boolean delete(final String triggerTypeName) {
        // Both a null name and an empty name are rejected without contacting the service.
        if (StringUtils.isEmpty(triggerTypeName)) {
            LOG.error("TriggerType is null.");
            return false;
        } else {
            LOG.debug("Deleting TriggerType with name {}.", triggerTypeName);
            try {
                // Only the id is set, because the deletion is addressed by the entity key. No
                // other fields are read from the service first.
                com.jaldeza.web.experience.model.trigger.TriggerType triggerType = new com.jaldeza.web.experience.model.trigger.TriggerType();
                triggerType.setId(triggerTypeName);
                ClientProvider.getInstance().getQueryServiceClient().deleteEntity(triggerType);
                LOG.info("Deleted TriggerType with name {}.", triggerType.getId());
                return true;
            } catch (ODataClientRuntimeException exception) {
                LOG.error("Error deleting TriggerType.", exception);
                return false;
            }
        }
    }
}
