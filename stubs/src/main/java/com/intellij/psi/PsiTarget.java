// Stand-in for the host platform's PsiTarget.
package com.intellij.psi;

public interface PsiTarget extends NavigatablePsiElement {
}
