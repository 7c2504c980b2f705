// Stand-in for the host's Java EE plug-in: ELExpression, an expression of an expression language.
package com.intellij.javaee.el.psi;

import com.intellij.psi.PsiElement;

public interface ELExpression extends PsiElement {
}
