package com.intellij.ide.account;

/** A channel handler that manages the sessions of a remote session. */
public class SessionManager {
}
