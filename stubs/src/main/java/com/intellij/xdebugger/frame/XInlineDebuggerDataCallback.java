// Stand-in for the host platform's XInlineDebuggerDataCallback: hears the source positions a value is shown inline at.
package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.XSourcePosition;

public abstract class XInlineDebuggerDataCallback {
  public abstract void computed(XSourcePosition position);
}
