package com.intellij.ide.eventlog.remote;

/** An item of a dialog model that the usage log records. */
public class DialogModelItem {
}
