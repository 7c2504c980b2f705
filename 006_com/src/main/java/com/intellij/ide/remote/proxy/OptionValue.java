package com.intellij.ide.remote.proxy;

/** The value type of a configuration state's handler key. */
public class OptionValue {
}
