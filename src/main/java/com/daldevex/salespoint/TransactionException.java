/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package com.daldevex.salespoint;

public class TransactionException extends Exception {

    public TransactionException(String message) {
        super(message);
    }
}
