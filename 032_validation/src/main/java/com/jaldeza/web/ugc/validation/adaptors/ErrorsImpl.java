/*
 * Collects rejections in call order as code and message pairs, keeping duplicates, for the adapter
 * to read back after a validator runs.
 */
package com.jaldeza.web.ugc.validation.adaptors;

import com.jaldeza.web.ugc.validation.Errors;

import java.util.ArrayList;
import java.util.List;

public class ErrorsImpl implements Errors {
    private List<Error> errors = new ArrayList<>();

    @Override
    public void reject(String code, String errorValidationMessage) {
        errors.add(new Error(code, errorValidationMessage));
    }

    public List<Error> getAllErrors() {
        // Returns the live list, not a copy, so callers see later rejections and can change it.
        return errors;
    }

    static class Error {
        private String code;
        private String errorValidationMessage;

        Error(String code, String errorValidationMessage) {
            this.code = code;
            this.errorValidationMessage = errorValidationMessage;
        }

        public String getCode() {
            return code;
        }

        public String getErrorValidationMessage() {
            return errorValidationMessage;
        }
    }
}
