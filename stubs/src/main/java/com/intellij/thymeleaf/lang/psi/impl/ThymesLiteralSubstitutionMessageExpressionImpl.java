// Stand-in for the Thymeleaf plug-in's PSI element ThymesLiteralSubstitutionMessageExpressionImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class ThymesLiteralSubstitutionMessageExpressionImpl extends ASTWrapperPsiElement {
  public ThymesLiteralSubstitutionMessageExpressionImpl(ASTNode node) { super(node); }
}
