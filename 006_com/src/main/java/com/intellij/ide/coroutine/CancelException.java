package com.intellij.ide.coroutine;

/** A remote call that was cancelled. */
public class CancelException extends RuntimeException {
}
