package com.intellij.ide.Z.G;

/** The listener of the account page (S). */
public interface R {
}
