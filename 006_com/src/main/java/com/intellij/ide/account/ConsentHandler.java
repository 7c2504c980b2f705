package com.intellij.ide.account;

/** Creates the consent requests of a remote session. */
public class ConsentHandler {
}
