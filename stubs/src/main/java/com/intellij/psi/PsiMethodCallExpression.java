// Stand-in for the host platform's PsiMethodCallExpression: a method call of Java code.
package com.intellij.psi;

public interface PsiMethodCallExpression extends PsiCallExpression {
}
