package com.intellij.ide.Z.m;

/** The access an account gives (read from the account holder). */
public interface CA {
}
