package com.daldevex.data.operations.core;

/**
 * Outcome of a database write requested over the web service: success and, on failure, the
 * error code shown back.
 */
public class TransactionResponse {

    private final boolean success;
    private final String errorCode;

    public TransactionResponse(boolean success, String errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
