package com.intellij.ide.Z.R;

/** The account page's context (u is the one in use). */
public interface C {
}
