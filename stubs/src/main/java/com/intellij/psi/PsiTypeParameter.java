// Stand-in for the host platform's PsiTypeParameter.
package com.intellij.psi;

public interface PsiTypeParameter extends PsiClass {
}
