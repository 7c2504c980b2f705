package com.intellij.ide.Z.C;

/** The status of a session's licence. */
public interface Cs extends com.intellij.proxy.Node {
}
