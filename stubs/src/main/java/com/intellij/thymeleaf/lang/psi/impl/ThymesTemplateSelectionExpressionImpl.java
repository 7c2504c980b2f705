// Stand-in for the Thymeleaf plug-in's PSI element ThymesTemplateSelectionExpressionImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.thymeleaf.lang.psi.*;

import java.util.List;

public class ThymesTemplateSelectionExpressionImpl extends ASTWrapperPsiElement implements ThymesTemplateSelectionExpression {
  public ThymesTemplateSelectionExpressionImpl(ASTNode node) { super(node); }

  @Override
  public List<ThymesElExpression> getElExpressionList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, ThymesElExpression.class); }
}
