// Stand-in for the host platform's XExpression: an expression to evaluate in the debugger.
package com.intellij.xdebugger;

public interface XExpression {
  /** The expression's text. */
  String getExpression();
}
