package com.intellij.ide.account;

/** The owner of a lightweight exception. */
public class OwnerScope {
}
