package com.intellij.ide.account;

/** A client's entry in a session manager. */
public class SessionEntry {
}
