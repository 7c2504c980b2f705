package com.intellij.ide.remote.proxy;

// Typed key; the type parameter only marks the kind of value it stands for.
public final class ResourceStrings<T> {

    /**
     * One array shared by every key instance, not one per key.
     */
    private static String[] strings;

    public static void setStrings(String[] s) {
        strings = s;
    }

    public static String[] getStrings() {
        return strings;
    }

    static {
        // Creates a four-slot array on first class load unless one was set earlier; setStrings can
        // replace it at any time, even with null.
        if (getStrings() == null) {
            setStrings(new String[4]);
        }
    }
}
