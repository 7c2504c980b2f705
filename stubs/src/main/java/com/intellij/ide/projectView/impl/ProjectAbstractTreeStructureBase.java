// Stand-in for the host platform's ProjectAbstractTreeStructureBase.
package com.intellij.ide.projectView.impl;

public abstract class ProjectAbstractTreeStructureBase extends com.intellij.ide.util.treeView.AbstractTreeStructure {
}
