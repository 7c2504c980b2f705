package com.intellij.ide.account;

/** The values of a remote service's context. */
public class Value {
}
