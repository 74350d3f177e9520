/*
 * Maps a namespace id to its prefix string in UGC_NAMESPACE, with the id alone as the primary key.
 * Equality and hashing use both fields. As a result, two objects with the same id but different
 * prefixes are unequal and hash apart, even though they map to the same row.
 */
package com.telmerex.storage.ugc;

import com.telmerex.storage.BaseEntity;
import com.telmerex.util.ObjectSize;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Represents UGC Namespace record
 */
@Entity
@Table(name = "UGC_NAMESPACE")
public class UGCNamespace extends BaseEntity {

  private int namespaceId;
  private String prefix;

  public UGCNamespace() {
    // default constructor
  }

  public UGCNamespace(int namespaceId, String prefix) {
    this.namespaceId = namespaceId;
    this.prefix = prefix;
  }

  @Id
  @Column(name = "NAMESPACE_ID")
  public int getNamespaceId() {
    return namespaceId;
  }

  public void setNamespaceId(int namespaceId) {
    this.namespaceId = namespaceId;
  }

  @Column(name = "PREFIX")
  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes rather than using instanceof means an instance of any subclass never
    // equals a plain UGCNamespace.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UGCNamespace namespace = (UGCNamespace) o;
    return namespaceId == namespace.namespaceId && Objects.equals(prefix, namespace.prefix);
  }

  @Override
  public int hashCode() {
    return Objects.hash(namespaceId, prefix);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("UGCNamespace{");
    sb.append("namespaceId=").append(namespaceId);
    sb.append(", prefix='").append(prefix).append('\'');
    sb.append('}');
    return sb.toString();
  }

  @Transient
  public Object getPK() {
    // The key is the id alone and is returned boxed as an Integer; prefix is not part of it,
    // unlike in equals.
    return namespaceId;
  }

  @Transient
  public int getObjectSize() {
    // int - 4 bytes, plus the size of the prefix string
    return 4 + ObjectSize.sizeofString(prefix);
  }
}
