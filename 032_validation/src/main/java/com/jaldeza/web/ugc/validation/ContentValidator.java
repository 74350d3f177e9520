/*
 * Pluggable content check: supports picks the classes it handles, and validate reports problems
 * through Errors.
 */
package com.jaldeza.web.ugc.validation;

import com.telmerex.configuration.Configurable;

/**
 * The validator interface.
 */
public interface ContentValidator extends Configurable {

    boolean supports(Class<?> contentClass);

    void validate(Object contentToValidate, Errors errors);
}
