// Stand-in for the host platform's ProjectViewNode.
package com.intellij.ide.projectView;

public abstract class ProjectViewNode<Value> extends com.intellij.ide.util.treeView.AbstractTreeNode<Value> {
}
