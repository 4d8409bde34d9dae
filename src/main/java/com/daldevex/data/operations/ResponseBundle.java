package com.daldevex.data.operations;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Outcome of a write that reports more than success: the reference it worked on, a message and
 * named values.
 */
public class ResponseBundle {

    private final Boolean operationSuccess;
    private final String reference;
    private final String message;
    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

    public ResponseBundle(Boolean operationSuccess, String reference, String message) {
        this.operationSuccess = operationSuccess;
        this.reference = reference;
        this.message = message;
    }

    public Boolean getOperationSuccess() {
        return operationSuccess;
    }

    public void putParameter(String key, Object value) {
        parameters.put(key, value);
    }

    @Override
    public String toString() {
        return "ResponseBundle[success=" + operationSuccess + ", reference=" + reference + ", message=" + message + ", " + parameters + "]";
    }
}
