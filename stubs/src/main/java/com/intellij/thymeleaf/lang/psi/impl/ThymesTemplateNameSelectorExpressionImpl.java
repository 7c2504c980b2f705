// Stand-in for the Thymeleaf plug-in's PSI element ThymesTemplateNameSelectorExpressionImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.thymeleaf.lang.psi.*;

public class ThymesTemplateNameSelectorExpressionImpl extends ASTWrapperPsiElement implements ThymesTemplateNameSelectorExpression {
  public ThymesTemplateNameSelectorExpressionImpl(ASTNode node) { super(node); }

  @Override
  public ThymesPathTemplateSelector getPathTemplateSelector() { return PsiTreeUtil.getChildOfType(this, ThymesPathTemplateSelector.class); }
}
