// Stand-in for the host platform's PsiLiteralExpression.
package com.intellij.psi;

public interface PsiLiteralExpression extends PsiLiteral, PsiExpression {
}
