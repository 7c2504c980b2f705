// Stand-in for the host platform's PsiReturnStatement.
package com.intellij.psi;

public interface PsiReturnStatement extends PsiStatement {
}
