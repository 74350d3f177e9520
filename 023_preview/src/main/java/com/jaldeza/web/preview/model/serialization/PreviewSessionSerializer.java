/*
 * Converts single PreviewSession objects, and lists of them, to and from JSON with one shared
 * default Gson instance.
 */
package com.jaldeza.web.preview.model.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaldeza.web.preview.model.PreviewSession;

import java.util.List;

public class PreviewSessionSerializer {

  private static final Gson GSON = new GsonBuilder().create();

  public static PreviewSession fromJson(String json) {
    return GSON.fromJson(json, PreviewSession.class);
  }

  public static List<PreviewSession> fromJsonList(String json) {
    // The anonymous TypeToken subclass keeps the generic element type, so the list holds
    // PreviewSession objects rather than generic maps.
    return GSON.fromJson(json, new TypeToken<List<PreviewSession>>() {}.getType());
  }

  public static String toJson(PreviewSession previewSession) {
    return GSON.toJson(previewSession);
  }

  public static String toJson(List<PreviewSession> previewSessions) {
    return GSON.toJson(previewSessions, new TypeToken<List<PreviewSession>>() {}.getType());
  }
}
