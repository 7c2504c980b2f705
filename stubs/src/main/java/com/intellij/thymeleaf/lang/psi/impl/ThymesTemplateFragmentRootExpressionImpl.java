// Stand-in for the Thymeleaf plug-in's PSI element ThymesTemplateFragmentRootExpressionImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class ThymesTemplateFragmentRootExpressionImpl extends ASTWrapperPsiElement {
  public ThymesTemplateFragmentRootExpressionImpl(ASTNode node) { super(node); }
}
