// Stand-in for the host platform's UAST UCallableReferenceExpression: Type::method.
package org.jetbrains.uast;

public interface UCallableReferenceExpression extends UReferenceExpression {
}
