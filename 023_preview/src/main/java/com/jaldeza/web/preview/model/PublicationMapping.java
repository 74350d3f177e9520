/*
 * Links a virtual publication id to a real publication id under a mapping key. Setters return the
 * same object so calls can be chained, and getPK returns the virtual id.
 */
package com.jaldeza.web.preview.model;

import java.io.Serializable;

/** Represents the info about a publication mapping used in a preview session. */
public class PublicationMapping implements SessionModelPKAware, Serializable {
  private int virtualPublicationId;
  private int realPublicationId;
  private String mappingKey;

  public int getVirtualPublicationId() {
    return virtualPublicationId;
  }

  public PublicationMapping setVirtualPublicationId(int newVirtualPublicationId) {
    this.virtualPublicationId = newVirtualPublicationId;
    return this;
  }

  public int getRealPublicationId() {
    return realPublicationId;
  }

  public PublicationMapping setRealPublicationId(int newRealPublicationId) {
    this.realPublicationId = newRealPublicationId;
    return this;
  }

  public String getMappingKey() {
    return mappingKey;
  }

  public PublicationMapping setMappingKey(String newMappingKey) {
    this.mappingKey = newMappingKey;
    return this;
  }

  /**
   * Only the virtual id forms the key, boxed to an Integer. Two mappings with virtual id 5 but
   * different real ids give equal keys.
   */
  @Override
  public Object getPK() {
    return virtualPublicationId;
  }
}
