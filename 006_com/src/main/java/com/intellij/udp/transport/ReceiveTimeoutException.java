/*
 * Unchecked exception that marks a receive timeout, plus a static int array that starts as five
 * zeros.
 */
package com.intellij.udp.transport;

public class ReceiveTimeoutException extends RuntimeException {
    /**
     * Returning this skips capturing stack frames, so throwing it on every timeout stays cheap.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }


    private static int[] state;

    static {
        // At class initialization the field is still null, so it always starts as a new int[5].
        if (getState() == null) {
            setState(new int[5]);
        }
    }

    public static void setState(int[] state) {
        ReceiveTimeoutException.state = state;
    }

    public static int[] getState() {
        return state;
    }
}
