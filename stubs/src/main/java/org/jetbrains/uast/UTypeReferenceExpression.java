// Stand-in for the host platform's UAST UTypeReferenceExpression: a type written in code, such as a super type.
package org.jetbrains.uast;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

public interface UTypeReferenceExpression extends UExpression {
  PsiType getType();

  /** The qualified name of the class of the type, or null. */
  default String getQualifiedName() {
    PsiClass psiClass = getType() instanceof PsiClassType classType ? classType.resolve() : null;
    return psiClass == null ? null : psiClass.getQualifiedName();
  }
}
