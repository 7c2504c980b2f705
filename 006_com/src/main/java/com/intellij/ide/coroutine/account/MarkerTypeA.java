package com.intellij.ide.coroutine.account;

/** A marker argument of a remote service's message lookup. */
public class MarkerTypeA {
}
