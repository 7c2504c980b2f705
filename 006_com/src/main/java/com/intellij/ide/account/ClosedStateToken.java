package com.intellij.ide.account;

/** The state token of a closed operation. */
public class ClosedStateToken extends StateToken {
}
