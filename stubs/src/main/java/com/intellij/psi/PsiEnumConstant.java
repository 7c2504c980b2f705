// Stand-in for the host platform's PsiEnumConstant: a constant of a Java enum.
package com.intellij.psi;

public interface PsiEnumConstant extends PsiField {
}
