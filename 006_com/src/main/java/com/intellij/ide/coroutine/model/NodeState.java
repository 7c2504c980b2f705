package com.intellij.ide.coroutine.model;

/** The state of a node that a subscription controller reads by reflection. */
public class NodeState {
}
