// Stand-in for the host platform's UsageGroup: a node that groups usages in the usage view.
package com.intellij.usages;

import javax.swing.Icon;

public interface UsageGroup extends Comparable<UsageGroup> {
  default Icon getIcon() { return null; }

  String getPresentableGroupText();
}
