// Stand-in for the host platform's XAttachPresentationGroup: how the attach dialog groups and orders its items.
package com.intellij.xdebugger.attach;

import java.util.Comparator;

public interface XAttachPresentationGroup<T> extends Comparator<T> {
  int getOrder();

  String getGroupName();
}
