package com.intellij.ide.account;

/** The source a reflective call dispatches to. */
public class DispatchSource {
}
