/*
 * Value key built from the three strings that identify a preview session item. The fields are
 * final, and equals and hashCode use the same three fields, so a key's hash never changes and it
 * can serve in hash-based collections.
 */
package com.jaldeza.web.preview.model;

import java.io.Serializable;
import java.util.Objects;

/** Represents a complex primary key for a {@link PreviewSessionItem} instance. */
public class PreviewSessionItemPK implements Serializable {
  private final String previewSessionId;
  private final String previewSessionObjectKey;
  private final String instanceName;

  public PreviewSessionItemPK(
          String previewSessionId, String previewSessionObjectKey, String instanceName) {
    this.previewSessionId = previewSessionId;
    this.previewSessionObjectKey = previewSessionObjectKey;
    this.instanceName = instanceName;
  }

  public String getPreviewSessionId() {
    return previewSessionId;
  }

  public String getPreviewSessionObjectKey() {
    return previewSessionObjectKey;
  }

  public String getInstanceName() {
    return instanceName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the exact class check, an instance of a subclass never equals this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PreviewSessionItemPK that = (PreviewSessionItemPK) o;
    // Objects.equals treats two nulls as equal. For example, two keys with a null instance name
    // and matching other values are equal.
    return Objects.equals(previewSessionId, that.previewSessionId)
        && Objects.equals(previewSessionObjectKey, that.previewSessionObjectKey)
        && Objects.equals(instanceName, that.instanceName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(previewSessionId, previewSessionObjectKey, instanceName);
  }
}
