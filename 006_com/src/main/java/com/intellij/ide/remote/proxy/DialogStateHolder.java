package com.intellij.ide.remote.proxy;

/** The model of a role selection page. */
public interface DialogStateHolder {
}
