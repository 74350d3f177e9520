package com.jaldeza.web.preview.client.session;

import com.jaldeza.odata.client.ActionImportClientQuery;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.web.broker.serialization.ContentSerializationUtil;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.jaldeza.web.preview.model.PreviewSession;
import com.jaldeza.web.preview.model.PreviewSessionItem;
import com.jaldeza.web.preview.model.serialization.PreviewSessionItemSerializer;
import com.jaldeza.web.preview.model.serialization.PreviewSessionSerializer;
import com.jaldeza.web.preview.session.CommonSessionManager;
import com.jaldeza.web.preview.session.CommonSessionManagerImpl;
import com.jaldeza.web.preview.session.SessionItemState;
import com.jaldeza.web.preview.util.SessionHandlingException;
import com.telmerex.util.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientSessionManager extends CommonSessionManagerImpl implements CommonSessionManager {
    private static final Logger LOG = LoggerFactory.getLogger(ClientSessionManager.class);
    /**
     * Milliseconds; also used as the cleaner's default sleep interval.
     */
    private static final int DEFAULT_TIMEOUT = 60000;

    private final ClientSessionCleanerMonitor cleanupThread;
    private int sessionTimeout = DEFAULT_TIMEOUT;

    /**
     * Starts the cleanup thread as soon as the manager is built.
     */
    public ClientSessionManager() {
        this.cleanupThread = new ClientSessionCleanerMonitor(sessionTimeout);
        this.cleanupThread.start();
    }

    /**
     * Retrieves a {@link PreviewSessionItem} by itemKey (i.e. Page URL) for the particular {@link PreviewSession},
     * creating it if it does not exist yet.
     * @param session     the preview session
     * @param itemKey     the Page URL
     * @param machineName the instance the item belongs to
     * @return the existing or newly created PreviewSessionItem.
     * @throws SessionHandlingException if the itemKey is <code>null</code>.
     */
    @Override
    public PreviewSessionItem getSessionItem(PreviewSession session, String itemKey, String machineName)
            throws SessionHandlingException {
        if (itemKey == null) {
            throw new SessionHandlingException("Cannot retrieve sessionItem for null preview session itemKey!");
        }
        //check in running session if item key already exists
        Optional<PreviewSessionItem> returnItem = findSessionItemForItemKey(session, itemKey, machineName);
        if (returnItem.isPresent()) {
            LOG.debug("Session item with key: {} found in preview session with id: {}", itemKey, session.getPreviewSessionId());
            return returnItem.get();
        }
        LOG.debug("Session item with key: {} not found in preview session, checking in preview service", itemKey);

        //if not check if item key already exists for another instance and duplicate the state
        int sharedState = SessionItemState.NONE.getIntValue();
        Optional<PreviewSessionItem> sharedStateItem = findSessionItemForItemKey(session, itemKey, null);

        if (sharedStateItem.isPresent()) {
            sharedState = sharedStateItem.get().getPreviewSessionState();
        }
        //item key is not present in any other session, so this item will be created with the specified itemKey
        PreviewSessionItem newSessionItem = new PreviewSessionItem();
        newSessionItem.setPreviewSessionId(session.getPreviewSessionId())
                .setPreviewSessionObjectKey(itemKey)
                .setInstanceName(machineName)
                .setPreviewSessionState(sharedState);

        createOrUpdateSessionItemActionCall(newSessionItem, true);

        //update the session too, since we have created a new item
        session.getPreviewSessionItems().add(newSessionItem);

        return newSessionItem;
    }

    @Override
    public void updateSessionItem(PreviewSessionItem sessionItem) throws SessionHandlingException {
        createOrUpdateSessionItemActionCall(sessionItem, false);
    }

    /**
     * Shutdown is called on application shutdown process to allow the session manager to do some cleanup.
     */
    @Override
    public void shutDown() {
        this.cleanupThread.stop();
    }

    private void createOrUpdateSessionItemActionCall(PreviewSessionItem newSessionItem, boolean isCreateSessionCall) {
        ActionImportClientQuery.Builder actionBuilder = new ActionImportClientQuery.Builder()
                .withReturnType(String.class)
                .withActionName("CreateOrUpdatePreviewSessionItemActionImport")
                .withActionParameter("PreviewSessionItem",
                        String.format("\"%s\"", ContentSerializationUtil.escapeDoubleQuotes(
                                PreviewSessionItemSerializer.toJson(newSessionItem))))
                .withActionParameter("PreviewSessionItemIsCreateCall", "" + isCreateSessionCall);
        ContentClientProvider.getInstance().getContentClient().performAction(actionBuilder.build());
    }

    @Override
    public long performCleanup(String machineNameParam) throws SessionHandlingException {
        LOG.info("Cleanup of expired preview session for machine name: {} started.", machineNameParam);

        String expiredSessionsJson = (String) ContentClientProvider.getInstance().getContentClient().getEntity(
                "Edm.String",
                new FunctionImportClientQuery.Builder()
                        .withEntityType(String.class)
                        .withFunctionName("GetExpiredPreviewSessionsFunctionImport").build());

        List<PreviewSession> expiredSessions = StringUtils.isEmpty(expiredSessionsJson) ?
                Collections.emptyList() : PreviewSessionSerializer.fromJsonList(expiredSessionsJson);

        LOG.info("Found {} expired session to cleanup.", expiredSessions.size());

        //1. If expiredSessions is empty then do nothing
        if (expiredSessions.isEmpty()) {
            return -1; //-1 means 'sleep for the default interval'
        }

        //2. Else cleanup local file system
        //2.1 go through all session items which have filePath to delete them only for current machine
        for (PreviewSession expiredSession : expiredSessions) {
            // Only this machine's files are deleted; each instance removes its own. A null
            // machineNameParam throws a NullPointerException here once any expired session has
            // items.
            expiredSession.getPreviewSessionItems()
                    .stream()
                    .filter(sessionItem -> machineNameParam.equals(sessionItem.getInstanceName()))
                    .forEach(this::deleteSessionItemFile);
        }

        //3. Performs the cleanup of the expired items on the service
        // -> this action will return the time to next cleanup
        String machineName = MachineNameProvider.getMachineName();
        // Local files are removed before this call, which passes the whole expired-session JSON on
        // to the service.
        ActionImportClientQuery.Builder actionBuilder = new ActionImportClientQuery.Builder()
                .withReturnType(Long.class)
                .withActionName("PerformExpiredSessionsCleanupActionImport")
                .withActionParameter("MachineName", "\"" + machineName + "\"")
                .withActionParameter("ExpiredPreviewSessionItems",
                        String.format("\"%s\"", ContentSerializationUtil.escapeDoubleQuotes(expiredSessionsJson)));

        long timeToNextCleanup = (Long) ContentClientProvider.getInstance().getContentClient()
                .performAction(actionBuilder.build());

        LOG.info("Expired session cleanup for machine name:{} finish successfully.", machineName);

        return timeToNextCleanup;
    }

    /**
     * Deletes an item's local file when it exists. An empty path is skipped, and an IIS dummy file
     * that already has content is left in place.
     */
    private void deleteSessionItemFile(PreviewSessionItem sessionItem) {
        //a) absent: do nothing
        final String sessionFile = sessionItem.getFilePath();
        if (StringUtils.isNotEmpty(sessionFile)) {
            File toDelete = new File(sessionFile);
            boolean exists = toDelete.exists();
            if (exists && !isUpdatedIISDummyFile(sessionItem.getPreviewSessionObjectKey(), toDelete)) {
                LOG.debug("Removing session file: {}.", sessionFile);
                final boolean deleteResult = toDelete.delete();
                //b) present: delete the session item file from current machine if not Dummy IIS file (dummy is replaced by file renderer)
                LOG.debug("Session file {} was deleted: {}.", sessionFile, deleteResult);
            } else {
                //c) absent or updated IIS dummy file: leave it on the file system
                LOG.debug("Local session file was already removed from file system: {}.", sessionFile);
            }
        }
    }

    /**
     * @return true if the file contains content and the ItemKey is an IIS Page Url (which will be replaced by the File renderer)
     */
    private boolean isUpdatedIISDummyFile(String previewSessionObjectKey,
                                          File toDelete) {
        return toDelete.length() > 0 && !previewSessionObjectKey.startsWith("com.telmerex");
    }


    /**
     * An item matches only if both its object key and its instance name are equal to the given
     * values; a null machine name matches any instance.
     */
    private Optional<PreviewSessionItem> findSessionItemForItemKey(PreviewSession session, String itemKey, String machineName) {
        return session.getPreviewSessionItems()
                .stream()
                .filter(sessionItem ->
                        itemKey != null && sessionItem.getPreviewSessionObjectKey().equals(itemKey)
                                && (machineName == null || machineName.equals(sessionItem.getInstanceName())))
                .findFirst();
    }

}
