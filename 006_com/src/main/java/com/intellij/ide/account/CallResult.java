package com.intellij.ide.account;

/** The result of a remote call that a property binding dispatches. */
public class CallResult {
}
