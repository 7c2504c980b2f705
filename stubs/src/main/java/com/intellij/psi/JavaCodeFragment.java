// Stand-in for the host platform's JavaCodeFragment.
package com.intellij.psi;

public interface JavaCodeFragment extends PsiFile {
}
