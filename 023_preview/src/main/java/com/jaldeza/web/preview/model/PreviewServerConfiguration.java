/*
 * Holds one boolean flag about the preview server, read through a getter and set through a setter
 * that returns the object for chaining.
 */
package com.jaldeza.web.preview.model;

/** Holds preview server configuration parameters. */
public class PreviewServerConfiguration {

  private boolean isSessionWrappersAvailable;

  public boolean isSessionWrappersAvailable() {
    return isSessionWrappersAvailable;
  }

  public PreviewServerConfiguration setIsSessionWrappersAvailable(
      boolean newIsSessionWrappersAvailable) {
    this.isSessionWrappersAvailable = newIsSessionWrappersAvailable;
    return this;
  }
}
