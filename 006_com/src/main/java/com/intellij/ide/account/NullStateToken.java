package com.intellij.ide.account;

/** The state token of an operation that has not started. */
public class NullStateToken extends StateToken {
}
