package com.intellij.ide.coroutine;

/** Describes a licence session. */
public class SessionDescriptor {
}
