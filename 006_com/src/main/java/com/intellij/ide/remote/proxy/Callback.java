package com.intellij.ide.remote.proxy;

/**
 * A callback with no arguments and no result.
 */
public interface Callback {
    void call();
}
