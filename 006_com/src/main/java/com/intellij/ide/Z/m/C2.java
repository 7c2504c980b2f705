package com.intellij.ide.Z.m;

/** The service context of the account page (S) and of its list (n). */
public interface C2 {
}
