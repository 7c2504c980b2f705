// Stand-in for the host platform's UAST UNamedExpression: a named argument, such as an annotation attribute.
package org.jetbrains.uast;

public interface UNamedExpression extends UExpression {
  /**
   * Null in this stub; the host gives the attribute name.
   */
  default String getName() { return null; }

  default UExpression getExpression() { return null; }
}
