package com.intellij.ide.Z.C;

/** What answers the questions about a licence entry (Ca, Z_). */
public interface Ch {
}
