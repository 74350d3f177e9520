/*
 * Lets a ContentValidator run as a Spring Validator: support checks pass straight through, and
 * validate collects the wrapped validator's rejections in a local ErrorsImpl, then copies each
 * onto Spring's Errors as a global reject.
 */
package com.jaldeza.web.ugc.validation.adaptors;

import com.jaldeza.web.ugc.validation.ContentValidator;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class ContentValidatorSpringAdapter implements Validator {
    private ContentValidator contentValidator;

    public ContentValidatorSpringAdapter(ContentValidator contentValidator) {
        this.contentValidator = contentValidator;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return contentValidator.supports(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        com.jaldeza.web.ugc.validation.adaptors.ErrorsImpl erros
                = new com.jaldeza.web.ugc.validation.adaptors.ErrorsImpl();
        contentValidator.validate(target, erros);

        // Copies in rejection order, and a validator that rejects nothing adds nothing to Spring's
        // errors.
        for (com.jaldeza.web.ugc.validation.adaptors.ErrorsImpl.Error e : erros.getAllErrors()) {
            errors.reject(e.getCode(), e.getErrorValidationMessage());
        }
    }
}
