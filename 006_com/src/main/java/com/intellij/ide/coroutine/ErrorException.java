package com.intellij.ide.coroutine;

/** A remote call that failed. */
public class ErrorException extends RuntimeException {
}
