package com.intellij.ide.eventlog.remote;

/** The state of a consent in the usage log. */
public class ConsentState {
}
