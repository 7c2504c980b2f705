package com.intellij.ide.account;

/** A marker argument of a remote service's message lookup. */
public class MarkerTypeB {
}
