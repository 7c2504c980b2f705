package com.intellij.ide.account;

public class ReflectiveInvocationException extends Exception {
    public ReflectiveInvocationException(Throwable cause) {
        super(cause);
    }
}
