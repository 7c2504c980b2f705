package com.intellij.ide.remote.model.core;

import com.intellij.ide.remote.proxy.StringTable;

/** A signal of the remote model tree: a typed key of the remote model. */
public class Signal<T> extends StringTable<T> {
}
