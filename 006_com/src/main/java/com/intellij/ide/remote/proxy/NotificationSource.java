package com.intellij.ide.remote.proxy;

/** The value type of the context keys (loaders, pages, errors, states). */
public class NotificationSource {
}
