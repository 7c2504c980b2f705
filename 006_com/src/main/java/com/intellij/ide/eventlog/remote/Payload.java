package com.intellij.ide.eventlog.remote;

/** The payload of a usage event. */
public class Payload {
}
