package com.intellij.ide.remote.model.core;

/** A node of the remote model tree with a fixed value. */
public class FixedNode {
}
