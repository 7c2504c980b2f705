package com.intellij.ide.Z.m.Z;

/** The view of one licence source in the account page's list. */
public class k {
}
