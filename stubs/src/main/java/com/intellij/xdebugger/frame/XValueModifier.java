// Stand-in for the host platform's XValueModifier: sets a value in the debugged program.
package com.intellij.xdebugger.frame;

public abstract class XValueModifier {
  /** Hears whether the value was set. */
  public interface XModificationCallback {
    void valueModified();

    void errorOccurred(String errorMessage);
  }

  /** Sets the value to what the expression evaluates to. */
  public abstract void setValue(com.intellij.xdebugger.XExpression expression, XModificationCallback callback);
}
