/*
 * Describes one item in a preview session, with its file path, an integer state and a
 * changed-on-disk flag. Three strings together identify it: the session id, the object key and the
 * instance name. getPK combines them into a PreviewSessionItemPK. Setters return the same object
 * so calls can be chained.
 */
package com.jaldeza.web.preview.model;

import java.io.Serializable;

/** Represents the info about an item mapped to a preview session and its materialized state. */
public class PreviewSessionItem implements SessionModelPKAware, Serializable {
  private String previewSessionId;
  private String previewSessionObjectKey;
  private String instanceName;
  private String filePath;
  /**
   * Stays 0 until it is set, because no initial value is given.
   */
  private int previewSessionState;
  private boolean changedOnDisk = false;

  public PreviewSessionItem setChangedOnDisk(boolean newChangedOnDisk) {
    this.changedOnDisk = newChangedOnDisk;
    return this;
  }

  public String getPreviewSessionId() {
    return previewSessionId;
  }

  public PreviewSessionItem setPreviewSessionId(String newPreviewSessionId) {
    this.previewSessionId = newPreviewSessionId;
    return this;
  }

  public String getPreviewSessionObjectKey() {
    return previewSessionObjectKey;
  }

  public PreviewSessionItem setPreviewSessionObjectKey(String newPreviewSessionObjectKey) {
    this.previewSessionObjectKey = newPreviewSessionObjectKey;
    return this;
  }

  public String getInstanceName() {
    return instanceName;
  }

  public PreviewSessionItem setInstanceName(String newInstanceName) {
    this.instanceName = newInstanceName;
    return this;
  }

  public String getFilePath() {
    return filePath;
  }

  public PreviewSessionItem setFilePath(String newFilePath) {
    this.filePath = newFilePath;
    return this;
  }

  public int getPreviewSessionState() {
    return previewSessionState;
  }

  public PreviewSessionItem setPreviewSessionState(int newPreviewSessionState) {
    this.previewSessionState = newPreviewSessionState;
    return this;
  }

  /**
   * Builds a new key object on each call, so two calls give different instances that are still
   * equal. Compare keys with equals, not ==.
   */
  @Override
  public Object getPK() {
    return new PreviewSessionItemPK(previewSessionId, previewSessionObjectKey, instanceName);
  }

  public boolean isChangedOnDisk() {
    return changedOnDisk;
  }
}
