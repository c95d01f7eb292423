package com.bradafen.common.bean;

import java.io.Serializable;

/**
 * One form field (name=value) of a request sent by HttpRequest.
 */
public class RequestParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public RequestParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
