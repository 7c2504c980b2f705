package com.intellij.ide.ui.license.model;

/** The status of a licence session that a session page shows. */
public class SessionStatus {
}
