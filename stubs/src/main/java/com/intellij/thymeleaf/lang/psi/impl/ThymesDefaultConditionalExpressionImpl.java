// Stand-in for the Thymeleaf plug-in's PSI element ThymesDefaultConditionalExpressionImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class ThymesDefaultConditionalExpressionImpl extends ASTWrapperPsiElement {
  public ThymesDefaultConditionalExpressionImpl(ASTNode node) { super(node); }
}
