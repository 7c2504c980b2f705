package com.intellij.ide.account;

/** The event a link action passes to its handler. */
public class ActionEvent2 {
}
