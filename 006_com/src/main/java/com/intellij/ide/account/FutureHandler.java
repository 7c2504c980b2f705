package com.intellij.ide.account;

/** Handles the outcome of a remote future. */
public class FutureHandler {
}
