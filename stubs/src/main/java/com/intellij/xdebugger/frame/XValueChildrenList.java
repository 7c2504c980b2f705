// Stand-in for the host platform's XValueChildrenList: the children of a node of the variables tree.
package com.intellij.xdebugger.frame;

import java.util.ArrayList;
import java.util.List;

public class XValueChildrenList {
  private final List<XValue> values = new ArrayList<>();

  public void add(XValue value) { values.add(value); }
}
