// Stand-in for the host platform's PsiTreeChangeAdapter.
package com.intellij.psi;

public class PsiTreeChangeAdapter {
}
