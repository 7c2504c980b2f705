// Stand-in for the Thymeleaf plug-in's ThymesElExpression: an expression of the (absent) expression parser.
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiElement;

public interface ThymesElExpression extends PsiElement {
}
