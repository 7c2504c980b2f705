package com.intellij.ide.Z;

/** The argument that B.C(short, char, int, I) requires (non-null). */
public interface I {
}
