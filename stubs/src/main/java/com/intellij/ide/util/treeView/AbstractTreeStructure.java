// Stand-in for the host platform's AbstractTreeStructure.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeStructure {
}
