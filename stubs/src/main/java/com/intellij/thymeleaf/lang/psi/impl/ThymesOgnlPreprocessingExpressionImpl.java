// Stand-in for the Thymeleaf plug-in's PSI element ThymesOgnlPreprocessingExpressionImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class ThymesOgnlPreprocessingExpressionImpl extends ASTWrapperPsiElement {
  public ThymesOgnlPreprocessingExpressionImpl(ASTNode node) { super(node); }
}
