/*
 * Singleton client-side content handler that delegates to remote services. Whether session
 * wrappers are available is decided by a preview server configuration fetched through the content
 * client, and item updates are forwarded to the shared session manager. The instance is created
 * eagerly behind a private constructor, so getInstance() returns the same object on every call.
 */
package com.jaldeza.web.preview.client.util;

import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.jaldeza.web.preview.client.session.ClientSessionManagerHolder;
import com.jaldeza.web.preview.model.PreviewServerConfiguration;
import com.jaldeza.web.preview.model.PreviewSessionItem;
import com.jaldeza.web.preview.model.serialization.PreviewServerConfigurationSerializer;
import com.jaldeza.web.preview.util.SessionContentHandler;
import com.jaldeza.web.preview.util.SessionHandlingException;

public class ClientSessionContentHandler extends SessionContentHandler {

    private static final ClientSessionContentHandler INSTANCE = new ClientSessionContentHandler();

    private ClientSessionContentHandler() {
    }

    public static ClientSessionContentHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean checkIfSessionWrappersAreAvailable() {
        // Each call fetches the configuration again through a function import that returns a JSON
        // string, and the result is not cached between calls.
        String serverConfigurationJson = (String) ContentClientProvider.getInstance().getContentClient().getEntity(
                "Edm.String",
                new FunctionImportClientQuery.Builder()
                        .withEntityType(String.class)
                        .withFunctionName("GetPreviewServerConfigurationFunctionImport").build());

        PreviewServerConfiguration serverConfiguration = PreviewServerConfigurationSerializer.fromJson(serverConfigurationJson);

        return serverConfiguration.isSessionWrappersAvailable();
    }

    @Override
    protected void updateItem(PreviewSessionItem sessionItem) throws SessionHandlingException {
        // The session manager sends the item to the preview service as an update call, not a
        // create call.
        ClientSessionManagerHolder.getCommonSessionManager().updateSessionItem(sessionItem);
    }
}
