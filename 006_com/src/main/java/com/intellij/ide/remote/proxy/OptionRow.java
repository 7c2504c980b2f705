package com.intellij.ide.remote.proxy;

/** The value type of a configuration state's row keys. */
public class OptionRow {
}
