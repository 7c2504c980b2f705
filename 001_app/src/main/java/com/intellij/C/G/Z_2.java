package com.intellij.C.G;

/**
 * The flag that the licence record G reads in equals, hashCode and toString. Nothing sets it, so it stays false.
 */
public final class Z_2 {
    /**
     * Only read and never written here, so both accessors return false.
     */
    private static boolean flag;

    private Z_2() {
    }

    public static boolean C() {
        return flag;
    }

    public static boolean Z() {
        return flag;
    }
}
