package com.intellij.ide.remote.model.core;

/** A node of the remote model tree that holds a value. */
public class ValueNode {
}
