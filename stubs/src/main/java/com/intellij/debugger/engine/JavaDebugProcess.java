// Stand-in for the host platform's JavaDebugProcess: the debugger UI side of a Java debug process.
package com.intellij.debugger.engine;

import com.intellij.debugger.ui.impl.watch.NodeManagerImpl;

public class JavaDebugProcess {
  private final NodeManagerImpl nodeManager = new NodeManagerImpl();

  public NodeManagerImpl getNodeManager() { return nodeManager; }
}
