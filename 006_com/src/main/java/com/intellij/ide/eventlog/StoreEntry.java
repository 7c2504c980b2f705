package com.intellij.ide.eventlog;

/** An entry that a consent dialog helper reads from a store. */
public class StoreEntry {
}
