package com.jaldeza.web.preview.model.mapper;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldeza.web.preview.model.PreviewSession;
import com.jaldeza.web.preview.model.PreviewSessionItem;
import com.jaldeza.web.preview.model.PublicationMapping;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides mapping from POJO objects received from response from Content Delivery Service to
 * session manager components.
 */
public final class GsonPreviewSessionMapper {
  private static final Logger LOG = LoggerFactory.getLogger(GsonPreviewSessionMapper.class);
  /**
   * Millisecond precision. An expiration date in any other shape is not parsed and stays null.
   */
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
  protected static final SimpleDateFormat SDF = new SimpleDateFormat(DATE_FORMAT);

  private GsonPreviewSessionMapper() {}

  /**
   * Returns {@link PreviewSession} object built from {@code previewSessionGson} object as it
   * got from the Content Delivery.
   *
   * @param previewSessionGson - {@link Object} received from a JSON response.
   * @return {@link PreviewSession} object built from {@code previewSessionGson} object as it
   *     got from the Content Delivery.
   */
  @SuppressWarnings("unchecked")
  public static PreviewSession toCommonPreviewSession(
      LinkedTreeMap<String, Object> previewSessionGson) {
    // A null map yields a null session rather than an exception.
    if (previewSessionGson == null) {
      return null;
    }
    final PreviewSession previewSession =
        new PreviewSession()
            .setPreviewSessionId(safeGetString(previewSessionGson, "previewSessionId"))
            .setPreviewSessionItems(
                toCommonPreviewSessionItems(
                    (ArrayList<LinkedTreeMap<String, Object>>)
                        previewSessionGson.get("previewSessionItems")))
            .setPublicationMappings(
                toCommonPublicationMappings(
                    (ArrayList<LinkedTreeMap<String, Object>>)
                        previewSessionGson.get("publicationMappings")));

    // The date is parsed after the other fields are set, so a bad date leaves them filled. The
    // failure is only logged at debug level.
    final String expirationDate = safeGetString(previewSessionGson, "expirationDate");
    try {
      if (expirationDate != null) {
        synchronized (SDF) {
          previewSession.setExpirationDate(SDF.parse(expirationDate));
        }
      }
    } catch (ParseException ex) {
      LOG.debug("Unable to cast expirationDate: {}", expirationDate, ex);
    }
    return previewSession;
  }

  /**
   * Items keep the order of the response. A null entry becomes a null item in the list; absent items
   * give an empty list.
   */
  private static List<PreviewSessionItem> toCommonPreviewSessionItems(
      ArrayList<LinkedTreeMap<String, Object>> previewSessionItems) {
    return previewSessionItems == null ? new ArrayList<>() : previewSessionItems
        .stream()
        .map(GsonPreviewSessionMapper::toCommonPreviewSessionItem)
        .collect(Collectors.toList());
  }

  private static PreviewSessionItem toCommonPreviewSessionItem(
      LinkedTreeMap<String, Object> sessionItemGson) {
    if (sessionItemGson == null) {
      return null;
    }

    return new PreviewSessionItem()
        .setPreviewSessionId(safeGetString(sessionItemGson, "previewSessionId"))
        .setPreviewSessionObjectKey(safeGetString(sessionItemGson, "previewSessionObjectKey"))
        .setInstanceName(safeGetString(sessionItemGson, "instanceName"))
        .setPreviewSessionState(safeGetInt(sessionItemGson, "previewSessionState"))
        .setFilePath(safeGetString(sessionItemGson, "filePath"))
        .setChangedOnDisk(safeGetBoolean(sessionItemGson, "changedOnDisk"));
  }

  private static List<PublicationMapping> toCommonPublicationMappings(
      ArrayList<LinkedTreeMap<String, Object>> publicationMappings) {
    return publicationMappings == null ? new ArrayList<>() : publicationMappings
        .stream()
        .map(GsonPreviewSessionMapper::toCommonPublicationMapping)
        .collect(Collectors.toList());
  }

  private static PublicationMapping toCommonPublicationMapping(
      LinkedTreeMap<String, Object> publicationMappingGson) {
    if (publicationMappingGson == null) {
      return null;
    }
    return new PublicationMapping()
        .setVirtualPublicationId(safeGetInt(publicationMappingGson, "virtualPublicationId"))
        .setRealPublicationId(safeGetInt(publicationMappingGson, "realPublicationId"))
        .setMappingKey(safeGetString(publicationMappingGson, "mappingKey"));
  }

  /**
   * A missing key gives null. The value is cast, not converted.
   */
  private static String safeGetString(LinkedTreeMap<String, Object> gsonMap, String elementName) {
    return (String) gsonMap.getOrDefault(elementName, null);
  }

  /**
   * Gson keeps JSON numbers in these maps as Double, so the value is read through Number.
   * Fractions are truncated, for example 3.7 becomes 3. A missing key or a null value gives -1.
   */
  private static int safeGetInt(LinkedTreeMap<String, Object> gsonMap, String elementName) {
    final Object value = gsonMap.get(elementName);
    return value == null ? -1 : ((Number) value).intValue();
  }

  /**
   * A missing key or a null value gives false.
   */
  private static boolean safeGetBoolean(LinkedTreeMap<String, Object> gsonMap, String elementName) {
    final Object value = gsonMap.get(elementName);
    return value != null && (Boolean) value;
  }
}
