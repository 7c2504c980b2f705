package com.intellij.ide.remote.proxy;

/** The model of an access page. */
public interface LayoutConfig {
}
