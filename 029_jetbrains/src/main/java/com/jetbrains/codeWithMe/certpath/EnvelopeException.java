/*
 * Checked exception with a message and optional cause; fillInStackTrace returns itself, so no
 * stack trace is recorded.
 */
package com.jetbrains.codeWithMe.certpath;

public class EnvelopeException extends Exception {
    public EnvelopeException(String message) {
        super(message);
    }

    public EnvelopeException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
