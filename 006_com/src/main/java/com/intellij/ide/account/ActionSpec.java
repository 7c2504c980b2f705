package com.intellij.ide.account;

/** An action of a notification; listed as an array. */
public class ActionSpec {
}
