package com.intellij.ide.remote.model.core;

/** A node of the remote model tree that shows a label. */
public class LabelNode {
}
