package com.jaldeza.web.preview.util;

import com.jaldeza.web.preview.model.PreviewSessionItem;
import com.telmerex.data.CharacterData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for the logic that performs the storage of the session.
 */
public abstract class SessionContentHandler
{
    private static final Logger LOG = LoggerFactory.getLogger(SessionContentHandler.class);

    /**
     * Perform a check on the session support structures before trying updating them.
     * @return True if they are properly provisioned.
     */
    public abstract boolean checkIfSessionWrappersAreAvailable();

    /**
     * Update Character Data on the filesystem if the file is missing or the session items changed.
     * @param filePath The path to the file on the filesystem cache.
     * @param cData The CharacterData to write.
     * @param previewSessionItemData Preview session item Character Data
     * @param previewSessionItemContent Preview session item Page Content
     * @throws SessionHandlingException If an error occurs during the update of the session items.
     */
    public void updateCharacterDataIfRequired(final String filePath, final CharacterData cData, final PreviewSessionItem previewSessionItemData, final PreviewSessionItem previewSessionItemContent)
            throws SessionHandlingException
    {
        // The file is written only when it is missing or either item is marked changed; otherwise
        // the existing file is reused as is.
        if (!Files.exists(Paths.get(filePath)) || previewSessionItemData.isChangedOnDisk() || previewSessionItemContent.isChangedOnDisk())
        {
            // try-with-resources closes the CharacterData stream even when writing fails.
            try (final InputStream cStream = cData.getInputStream())
            {
                writeContentOnFS(cStream, filePath);
            }
            catch (final IOException ex)
            {
                LOG.error("IOException while processing request", ex);
                // The partial file is removed so that a later call finds it missing and writes it
                // again. delete returns false if nothing was written, which is only logged.
                if (!new File(filePath).delete())
                {
                    LOG.debug("Could not perform cleanup:  path '{}' was not removed.", filePath);
                }
            }

            LOG.debug("Updating the item state of the page with the file path.");
            // Both items end up pointing at the same file and are marked as no longer changed.
            updateItemSessionState(previewSessionItemData, filePath);
            updateItemSessionState(previewSessionItemContent, filePath);
        }
    }

    /**
     * Update Component Presentation on the filesystem if the file is missing or the session item changed.
     * @param bytes Page bytes
     * @param previewSessionItem Component Presentation wrapper around the real data
     * @param filePath The path to the file on the filesystem cache.
     * @param sessionItemState The session state for this session item.
     */
    public void updateComponentPresentationIfRequired(final byte[] bytes, final PreviewSessionItem previewSessionItem, final String filePath, final int sessionItemState)
    {
        if (!Files.exists(Paths.get(filePath)) || previewSessionItem.isChangedOnDisk())
        {
            try (final ByteArrayInputStream cStream = new ByteArrayInputStream(bytes))
            {
                writeContentOnFS(cStream, filePath);
            }
            catch (final IOException ex)
            {
                LOG.error("Unable to store content.", ex);
                if (!new File(filePath).delete())
                {
                    LOG.debug("Could not perform cleanup:  path '{}' was not removed.", filePath);
                }
                return;
            }
            // The state is set before saving so that updateItem persists it together with the
            // path.
            previewSessionItem.setPreviewSessionState(sessionItemState);
            try
            {
                updateItemSessionState(previewSessionItem, filePath);
            }
            catch (SessionHandlingException e)
            {
                // Failures in this method are logged, not thrown, so callers never see them.
                LOG.error("Unable to store item state.", e);
            }
        }
    }

    /**
     * Perform an update of the session based on a binary data or a page.
     * @param previewSessionItem Session item provided by the session manager
     * @param bytes Binary data
     * @param filePath File path for the current session item at this moment
     */
    public void updateSessionStateIfRequired(final PreviewSessionItem previewSessionItem, final byte[] bytes, final String filePath)
    {
        Path path = Paths.get(filePath);
        if (!Files.exists(path) || previewSessionItem.isChangedOnDisk())
        {
            try
            {
                // filePath must include a parent directory, because getParent is passed straight
                // to createDirectories.
                Files.createDirectories(path.getParent());
                Files.copy(new ByteArrayInputStream(bytes), path, StandardCopyOption.REPLACE_EXISTING);
                LOG.debug("Updating the item state of the page with the file path.");
                // The item is updated only after the copy succeeds. If the update fails, the file
                // is removed so that the next call rewrites it.
                updateItemSessionState(previewSessionItem, filePath);
            }
            catch (final SessionHandlingException | IOException ex)
            {
                LOG.error("Could not update session state.", ex);
                if (!path.toFile().delete())
                {
                    LOG.debug("Could not perform cleanup: path '{}' was not removed.", path);
                }
            }
        }
    }

    /**
     * Saves the content from the passed in stream in the outputFilePath
     *
     * @param content pass content as an input stream
     * @param outputFilePath output file path where the content should be written
     * @throws IOException thrown when the content cannot be read or the output file cannot be created
     */
    private void writeContentOnFS(final InputStream content, final String outputFilePath) throws IOException
    {
        Path path = Paths.get(outputFilePath);
        Files.createDirectories(path.getParent());
        // REPLACE_EXISTING lets a changed item overwrite the file written earlier.
        Files.copy(content, path, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Updates the preview session item with the correct state
     *
     * @param previewSessionItem items to be updated
     * @param tmpFilePath new file path
     * @throws SessionHandlingException errors while updating the SessionItem
     */
    private void updateItemSessionState(final PreviewSessionItem previewSessionItem, final String tmpFilePath)
            throws SessionHandlingException
    {
        // Clearing the flag means later requests reuse this file until the item is marked changed
        // again.
        previewSessionItem.setChangedOnDisk(false);
        previewSessionItem.setFilePath(tmpFilePath);

        updateItem(previewSessionItem);
    }

    /**
     * Update a session entity.
     * @param previewSessionItem The item in the current session
     * @throws SessionHandlingException In case of failure
     */
    protected abstract void updateItem(PreviewSessionItem previewSessionItem) throws SessionHandlingException;
}
