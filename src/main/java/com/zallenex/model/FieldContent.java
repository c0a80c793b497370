package com.zallenex.model;

/** One choice of one of an operator's fields; id is the operator's providercode. */
public class FieldContent {
    private String id;
    private String name;
    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
