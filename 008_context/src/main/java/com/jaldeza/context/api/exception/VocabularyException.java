package com.jaldeza.context.api.exception;

/**
 * Checked failure declared by the ContextVocabulary lookups: no definition for the name asked for.
 */
public class VocabularyException extends Exception {

    private static final long serialVersionUID = -2164508137396744415L;

    public VocabularyException(String message) {
        super(message);
    }

    public VocabularyException(String message, Throwable t) {
        super(message, t);
    }

}
