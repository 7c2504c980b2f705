package com.intellij.ide.coroutine;

/** The result that a remote procedure stub fetches. */
public class RemoteResult {
}
