// Stand-in for the host platform's UAST UCallExpression.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

import java.util.List;

public interface UCallExpression extends UExpression, UResolvable {
  default String getMethodName() { return null; }

  default List<UExpression> getValueArguments() { return List.of(); }

  default PsiType getReceiverType() { return null; }

  default UExpression getReceiver() { return null; }

  default PsiType getReturnType() { return getExpressionType(); }

  default UIdentifier getMethodIdentifier() { return null; }

  default com.intellij.psi.PsiMethod resolve() { return null; }

  /** The argument given for the method's parameter with this index. */
  default UExpression getArgumentForParameter(int index) {
    // By position only, where UAST maps named and vararg arguments through resolution.
    List<UExpression> arguments = getValueArguments();
    return index < arguments.size() ? arguments.get(index) : null;
  }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (!visitor.visitCallExpression(this)) {
      for (UExpression argument : getValueArguments()) argument.accept(visitor);
    }
    visitor.afterVisitCallExpression(this);
  }

  default java.util.List<PsiType> getTypeArguments() { return List.of(); }

  default int getTypeArgumentCount() { return getTypeArguments().size(); }

  default int getValueArgumentCount() { return getValueArguments().size(); }

  /** Whether the called method has one of these names. */
  default boolean isMethodNameOneOf(java.util.Collection<String> names) { return names.contains(getMethodName()); }
}
