// Stand-in for the host platform's CheckedTreeNode.
package com.intellij.ui;

public class CheckedTreeNode {
}
