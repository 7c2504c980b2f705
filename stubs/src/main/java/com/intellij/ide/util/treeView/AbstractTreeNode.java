// Stand-in for the host platform's AbstractTreeNode.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeNode<T> {
}
