package com.intellij.ide.Z.C;

/** The account session of a service context. */
public interface CZ {
}
