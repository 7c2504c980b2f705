// Stand-in for the host platform's XDebuggerTree: the tree of a debug session's variables or watches.
package com.intellij.xdebugger.impl.ui.tree;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl;

import java.util.List;

public class XDebuggerTree extends javax.swing.JTree {
  public static final DataKey<XDebuggerTree> XDEBUGGER_TREE_KEY = DataKey.create("xdebugger.tree");
  public static final DataKey<List<XValueNodeImpl>> SELECTED_NODES = DataKey.create("xdebugger.selected.nodes");

  private final Project project;

  public XDebuggerTree(Project project) { this.project = project; }

  public Project getProject() { return project; }
}
