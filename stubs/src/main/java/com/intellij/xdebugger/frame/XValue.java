// Stand-in for the host platform's XValue: a value shown in the debugger's variables tree.
package com.intellij.xdebugger.frame;

/**
 * computePresentation does nothing here; the platform's is abstract.
 */
public abstract class XValue extends XValueContainer {
  /** Shows the value in the node. */
  public void computePresentation(XValueNode node, XValuePlace place) { }

  /** Finds where the value is shown inline in the code; UNSURE when the value does not know. */
  public com.intellij.util.ThreeState computeInlineDebuggerData(XInlineDebuggerDataCallback callback) {
    return com.intellij.util.ThreeState.UNSURE;
  }

  public void computeSourcePosition(XNavigatable navigatable) { navigatable.setSourcePosition(null); }

  public void computeTypeSourcePosition(XNavigatable navigatable) { navigatable.setSourcePosition(null); }

  public boolean canNavigateToSource() { return false; }

  public boolean canNavigateToTypeSource() { return false; }

  /** What changes the value, or null when it cannot be changed. */
  public XValueModifier getModifier() { return null; }

  /** The expression that evaluates to this value, or null. */
  public org.jetbrains.concurrency.Promise<com.intellij.xdebugger.XExpression> calculateEvaluationExpression() {
    return org.jetbrains.concurrency.Promises.resolvedPromise(null);
  }
}
