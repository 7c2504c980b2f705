package com.intellij.ide.Z.m;

/** The source of a page section's options. */
public interface q {
}
