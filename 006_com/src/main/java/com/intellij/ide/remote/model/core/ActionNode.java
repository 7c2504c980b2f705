package com.intellij.ide.remote.model.core;

/** A node of the remote model tree that runs an action. */
public class ActionNode {
}
