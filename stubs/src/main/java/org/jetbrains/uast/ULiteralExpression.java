// Stand-in for the host platform's UAST ULiteralExpression.
package org.jetbrains.uast;

public interface ULiteralExpression extends UExpression {
  default Object getValue() { return null; }
}
