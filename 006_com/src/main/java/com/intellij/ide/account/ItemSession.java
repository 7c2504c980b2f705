package com.intellij.ide.account;

/** The session of a remote item. */
public class ItemSession {
}
