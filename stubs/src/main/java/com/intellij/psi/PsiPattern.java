// Stand-in for the host platform's PsiPattern.
package com.intellij.psi;

public interface PsiPattern extends PsiElement {
}
