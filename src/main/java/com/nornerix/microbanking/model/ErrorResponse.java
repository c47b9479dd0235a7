/*
 * Body of a failed API reply; Utility converts it and the presenter shows its message.
 */
package com.nornerix.microbanking.model;

public class ErrorResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
