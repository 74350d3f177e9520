package com.jaldeza.web.content.odata.model;

/**
 * An OData error document: a code and a message.
 */
public class ODataErrorResponse extends ODataBase {

    private final String code;
    private final String message;

    public ODataErrorResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
