package com.intellij.ide.account;

/** The hub that a remote procedure stub calls through. */
public class SessionHub {
}
