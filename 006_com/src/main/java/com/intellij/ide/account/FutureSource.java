package com.intellij.ide.account;

/** The owner of a remote future. */
public class FutureSource {
}
