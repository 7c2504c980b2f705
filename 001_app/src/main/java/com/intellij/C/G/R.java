package com.intellij.C.G;

/**
 * Shows the licence record's m_2 field when the record is printed: the number itself.
 */
public final class R {
    private R() {
    }

    public static String C(long key, int value) {
        return String.valueOf(value);
    }
}
