// Stand-in for the host platform's XWatchesViewImpl: the watches of a debug session, shown in a tree.
package com.intellij.xdebugger.impl.frame;

import com.intellij.xdebugger.impl.ui.tree.XDebuggerTree;

public class XWatchesViewImpl implements XWatchesView {
  private final XDebuggerTree tree;

  public XWatchesViewImpl(XDebuggerTree tree) { this.tree = tree; }

  public XDebuggerTree getTree() { return tree; }
}
