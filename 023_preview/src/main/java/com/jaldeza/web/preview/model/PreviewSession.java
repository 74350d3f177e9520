/*
 * Describes one preview session by its id, its expiration date, the items in it and its
 * publication mappings. Setters return the same object so calls can be chained, and getPK gives
 * the session id as the key.
 */
package com.jaldeza.web.preview.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represents the info about a preview session and collections of objects (items and session
 * mappings) mapped to it.
 */
public class PreviewSession implements SessionModelPKAware, Serializable {
  private String previewSessionId;
  private Date expirationDate;
  /**
   * Both lists start empty rather than null, but a setter that is passed null replaces that
   * default.
   */
  private List<PreviewSessionItem> previewSessionItems = new ArrayList<>();
  private List<PublicationMapping> publicationMappings = new ArrayList<>();

  public String getPreviewSessionId() {
    return previewSessionId;
  }

  public PreviewSession setPreviewSessionId(String newPreviewSessionId) {
    this.previewSessionId = newPreviewSessionId;
    return this;
  }

  public Date getExpirationDate() {
    return expirationDate;
  }

  public PreviewSession setExpirationDate(Date newExpirationDate) {
    this.expirationDate = newExpirationDate;
    return this;
  }

  /**
   * Returns the stored list itself, so any change a caller makes to it also changes this session.
   */
  public List<PreviewSessionItem> getPreviewSessionItems() {
    return previewSessionItems;
  }

  public PreviewSession setPreviewSessionItems(List<PreviewSessionItem> newPreviewSessionItems) {
    this.previewSessionItems = newPreviewSessionItems;
    return this;
  }

  public List<PublicationMapping> getPublicationMappings() {
    return publicationMappings;
  }

  public PreviewSession setPublicationMappings(List<PublicationMapping> newPublicationMappings) {
    this.publicationMappings = newPublicationMappings;
    return this;
  }

  @Override
  public Object getPK() {
    return previewSessionId;
  }
}
