package com.intellij.ide.session;

/** A plug-in's information. */
public class PluginInfoImpl {
}
