package com.intellij.ide.Z;

/** The licence context of a licence entry (its settings and its source). */
public interface u {
}
