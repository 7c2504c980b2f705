package com.intellij.ide.account;

/** A channel handler of the local participant. */
public class LocalHandler {
}
