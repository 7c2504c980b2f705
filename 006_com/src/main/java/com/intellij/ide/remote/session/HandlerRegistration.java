package com.intellij.ide.remote.session;

/** A handler registered with a session bridge. */
public class HandlerRegistration {
}
