// Stand-in for the host platform's UAST UCallExpression.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

import java.util.List;

public interface UCallExpression extends UExpression {
  default String getMethodName() { return null; }

  default List<UExpression> getValueArguments() { return List.of(); }

  default PsiType getReceiverType() { return null; }
}
