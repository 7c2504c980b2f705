package com.intellij.C.G;

/**
 * Shows the licence record's K field when the record is printed: the number itself.
 */
public final class m {
    private m() {
    }

    /**
     * The key is ignored, so the same value always gives the same text.
     */
    public static String C(int value, long key) {
        return String.valueOf(value);
    }
}
