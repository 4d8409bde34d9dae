/*
 * Checked exception that carries a message and its underlying cause.
 */
package com.daldevex.harmony.devices.mobilepayment;

public class TokenParseException extends Exception {
    public TokenParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
