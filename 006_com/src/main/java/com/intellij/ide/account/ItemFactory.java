package com.intellij.ide.account;

/** A channel handler that creates the items of a remote session. */
public class ItemFactory {
}
