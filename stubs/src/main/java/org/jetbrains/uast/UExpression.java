// Stand-in for the host platform's UAST UExpression.
package org.jetbrains.uast;

public interface UExpression extends UElement {
}
