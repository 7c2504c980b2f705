// Stand-in for the host platform's PsiLocalVariable: a local variable of Java code.
package com.intellij.psi;

public interface PsiLocalVariable extends PsiVariable {
}
