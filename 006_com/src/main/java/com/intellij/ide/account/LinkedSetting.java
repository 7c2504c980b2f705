package com.intellij.ide.account;

/** A licence request that failed with a message for the user. */
public class LinkedSetting extends EvalException {
}
