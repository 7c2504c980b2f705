// Stand-in for the host platform's XValueNode: the node of the variables tree that shows a value.
package com.intellij.xdebugger.frame;

public interface XValueNode {
  void setPresentation(javax.swing.Icon icon, String type, String value, boolean hasChildren);

  /** Offers a link that evaluates the full value of a long one. */
  void setFullValueEvaluator(XFullValueEvaluator fullValueEvaluator);

  /** The evaluator of the full value the node offers, or null. */
  default XFullValueEvaluator getFullValueEvaluator() { return null; }
}
