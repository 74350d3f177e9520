/*
 * Converts PreviewServerConfiguration to and from JSON through one shared default Gson instance,
 * which maps the JSON key isSessionWrappersAvailable to the field of that name.
 */
package com.jaldeza.web.preview.model.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaldeza.web.preview.model.PreviewServerConfiguration;

public class PreviewServerConfigurationSerializer {

  private static final Gson GSON = new GsonBuilder().create();

  public static PreviewServerConfiguration fromJson(String json) {
    return GSON.fromJson(json, PreviewServerConfiguration.class);
  }

  public static String toJson(PreviewServerConfiguration previewServerConfiguration) {
    return GSON.toJson(previewServerConfiguration);
  }
}
