package com.intellij.ide.chain;

/**
 * Holds the flags that DateExpiry reads before it checks a term. Nothing sets them, so they stay null.
 */
public final class SelectionListener {
    private static String[] flags;

    private SelectionListener() {
    }

    /**
     * Returns the array itself, or null, so callers must handle null.
     */
    public static String[] getFlags() {
        return flags;
    }
}
