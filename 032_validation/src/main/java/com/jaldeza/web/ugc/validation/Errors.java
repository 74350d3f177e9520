package com.jaldeza.web.ugc.validation;

/**
 * Rejections collect here, and one ValidationException is thrown after every validator has run.
 */
public interface Errors {

    /**
     * Generate a validation error.
     * @param code An error code identifying the validation error.
     * @param errorValidationMessage An error message related to the validation error.
     */
    void reject(String code, String errorValidationMessage);
}
