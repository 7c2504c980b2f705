// Stand-in for the host platform's AnalysisUastUtil: what UAST analyses need of a call.
package com.intellij.codeInspection;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UIdentifier;
import org.jetbrains.uast.UQualifiedReferenceExpression;
import org.jetbrains.uast.UastUtils;

public final class AnalysisUastUtil {
  private AnalysisUastUtil() { }

  public static PsiElement getMethodIdentifierSourcePsi(UCallExpression call) {
    UIdentifier identifier = call.getMethodIdentifier();
    return identifier == null ? null : identifier.getSourcePsi();
  }

  /** The qualified name of the class of the call's return type. */
  public static String getExpressionReturnTypePsiClassFqn(UCallExpression call) {
    PsiType type = call.getReturnType();
    PsiClass psiClass = type instanceof PsiClassType classType ? classType.resolve() : null;
    return psiClass == null ? null : psiClass.getQualifiedName();
  }

  /**
   * Whether the value of the expression is used: anything but a statement of a block that holds it, or the receiver of
   * a further call.
   */
  public static boolean isExpressionResultValueUsed(UExpression expression) {
    UExpression outer = UastUtils.getQualifiedParentOrThis(expression);
    UElement parent = outer.getUastParent();
    if (parent instanceof UQualifiedReferenceExpression) return true;
    return parent != null && !(parent instanceof org.jetbrains.uast.UBlockExpression);
  }
}
