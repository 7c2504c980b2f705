package com.intellij.ide.Z.m;

/** The model of the account page's list. */
public interface n {
}
