package com.intellij.ide.subscription;

/** The element type of a guard-token array (see {@link com.intellij.ide.placeholder.ConfigProvider}). */
public class ConfigItem {
}
