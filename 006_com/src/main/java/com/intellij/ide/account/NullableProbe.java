package com.intellij.ide.account;

/** A probe argument of an account data lookup. */
public class NullableProbe {
}
