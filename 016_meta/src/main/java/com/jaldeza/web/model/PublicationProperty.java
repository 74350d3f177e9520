package com.jaldeza.web.model;

/**
 * The publication properties that publications can be looked up by.
 */
public enum PublicationProperty {
    TITLE,
    KEY,
    PUB_PATH,
    PUB_URL,
    MULTIMEDIA_PATH,
    MULTIMEDIA_URL
}
