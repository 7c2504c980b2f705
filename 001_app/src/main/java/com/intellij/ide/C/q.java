package com.intellij.ide.C;

/**
 * Holds the table that the licence record G hands on when it is printed without its flag.
 */
public final class q {
    private static int[] table;

    private q() {
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through here.
     */
    public static void C(int[] values) {
        table = values;
    }
}
