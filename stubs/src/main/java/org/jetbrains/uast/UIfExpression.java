// Stand-in for the host platform's UAST UIfExpression.
package org.jetbrains.uast;

public interface UIfExpression extends UExpression {
}
