package com.intellij.ide.coroutine;

/** Listens to a licence activity. */
public interface ActivityListener {
}
