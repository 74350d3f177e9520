/*
 * Composite key value with four int parts; equals and hashCode both use all four, so keys with the
 * same parts match in hash-based lookups.
 */
package com.telmerex.storage.ugc;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of the statistics of an item: namespace, publication, item id and item type.
 */
public class UGCItemStatsPK implements Serializable {
  private static final long serialVersionUID = 1L;

  private int namespaceId;
  private int publicationId;
  private int id;
  private int type;

  /**
   * JPA requires a public no-argument constructor on primary key classes, and the setters then
   * fill the parts.
   */
  public UGCItemStatsPK() {
  }

  public UGCItemStatsPK(int namespaceId, int publicationId, int id, int type) {
    this.namespaceId = namespaceId;
    this.publicationId = publicationId;
    this.id = id;
    this.type = type;
  }

  public int getNamespaceId() {
    return namespaceId;
  }

  public void setNamespaceId(int namespaceId) {
    this.namespaceId = namespaceId;
  }

  public int getPublicationId() {
    return publicationId;
  }

  public void setPublicationId(int publicationId) {
    this.publicationId = publicationId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a plain key.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UGCItemStatsPK that = (UGCItemStatsPK) o;
    return namespaceId == that.namespaceId && publicationId == that.publicationId && id == that.id && type == that.type;
  }

  @Override
  public int hashCode() {
    // Objects.hash boxes the four ints into a new array on every call.
    return Objects.hash(namespaceId, publicationId, id, type);
  }
}
