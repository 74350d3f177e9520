package com.jaldeza.web.preview.model;

/** Interface for object (mainly DTOs) which are required for the session manager. */
public interface SessionModelPKAware {
  /**
   * Returns the value that identifies this object. Its type differs by implementation: a String,
   * an Integer or a composite key.
   */
  Object getPK();
}
