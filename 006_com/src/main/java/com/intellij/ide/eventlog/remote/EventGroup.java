package com.intellij.ide.eventlog.remote;

/** A group of usage events. */
public class EventGroup {
}
