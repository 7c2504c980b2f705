// Stand-in for the host platform's DnDAwareTree: a tree that takes part in drag and drop.
package com.intellij.ide.dnd.aware;

import com.intellij.ui.treeStructure.Tree;

public class DnDAwareTree extends Tree {
}
