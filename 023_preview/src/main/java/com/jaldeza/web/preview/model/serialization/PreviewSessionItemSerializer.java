package com.jaldeza.web.preview.model.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaldeza.web.preview.model.PreviewSessionItem;

/**
 * Utility class which encapsulates logic of serializing {@link PreviewSessionItem} instances to
 * JSON representation.
 */
public class PreviewSessionItemSerializer {

  /**
   * With default settings, JSON names match the field names, and null fields are left out of the
   * output.
   */
  private static final Gson GSON = new GsonBuilder().create();

  public static PreviewSessionItem fromJson(String json) {
    return GSON.fromJson(json, PreviewSessionItem.class);
  }

  public static String toJson(PreviewSessionItem previewSessionItem) {
    return GSON.toJson(previewSessionItem);
  }
}
