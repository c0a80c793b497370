/*
 * Carries one notice's message and type as plain strings, with a getter and a setter for each and
 * no checks on either.
 */
package com.zallenex.model;

/** A notice; type "0" to "3" picks its colour. */
public class NoticeBean {
    private String message;
    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the type exactly as stored. A null, or a value outside "0" to "3", is passed on
     * unchanged for the caller to handle.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
