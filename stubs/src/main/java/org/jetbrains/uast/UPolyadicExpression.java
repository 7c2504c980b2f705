// Stand-in for the host platform's UAST UPolyadicExpression: operands joined by one operator, such as a concatenation.
package org.jetbrains.uast;

public interface UPolyadicExpression extends UExpression {

  /**
   * Empty in this stub; the host gives the operands.
   */
  default java.util.List<UExpression> getOperands() { return java.util.List.of(); }
}
