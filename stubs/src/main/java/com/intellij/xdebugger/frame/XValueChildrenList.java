// Stand-in for the host platform's XValueChildrenList: the children of a node of the variables tree.
package com.intellij.xdebugger.frame;

import java.util.ArrayList;
import java.util.List;

public class XValueChildrenList {
  private final List<XValue> values = new ArrayList<>();

  public void add(XValue value) { values.add(value); }

  private final List<XValueGroup> topGroups = new ArrayList<>();
  private final List<XValueGroup> bottomGroups = new ArrayList<>();

  public int size() { return values.size(); }

  public XValue getValue(int index) { return values.get(index); }

  /** The groups shown before the values. */
  public List<XValueGroup> getTopGroups() { return topGroups; }

  /** The groups shown after the values. */
  public List<XValueGroup> getBottomGroups() { return bottomGroups; }
}
