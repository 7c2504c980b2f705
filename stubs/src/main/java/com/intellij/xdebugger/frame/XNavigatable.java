// Stand-in for the host platform's XNavigatable: takes the source position found for a value.
package com.intellij.xdebugger.frame;

public interface XNavigatable {
  void setSourcePosition(com.intellij.xdebugger.XSourcePosition sourcePosition);
}
