package com.intellij.ide.coroutine;

/** A client's session of the licensing model. */
public interface ClientSession {
}
