// Stand-in for the Thymeleaf plug-in's PSI element ThymesTemplateFragmentExpressionImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class ThymesTemplateFragmentExpressionImpl extends ASTWrapperPsiElement {
  public ThymesTemplateFragmentExpressionImpl(ASTNode node) { super(node); }
}
