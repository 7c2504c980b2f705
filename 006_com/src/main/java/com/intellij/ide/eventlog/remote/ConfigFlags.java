package com.intellij.ide.eventlog.remote;

/** The group of a usage event. */
public class ConfigFlags {
}
