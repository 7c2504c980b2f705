package com.intellij.ide.coroutine;

/** A source of build information for a licence activity. */
public interface BuildInfoSource {
}
