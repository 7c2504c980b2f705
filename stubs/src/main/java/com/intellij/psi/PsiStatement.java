// Stand-in for the host platform's PsiStatement.
package com.intellij.psi;

public interface PsiStatement extends PsiElement {
}
