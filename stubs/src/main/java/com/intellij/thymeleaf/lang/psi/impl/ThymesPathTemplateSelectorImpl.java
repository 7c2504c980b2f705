// Stand-in for the Thymeleaf plug-in's PSI element ThymesPathTemplateSelectorImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.thymeleaf.lang.psi.*;

import java.util.List;

public class ThymesPathTemplateSelectorImpl extends ASTWrapperPsiElement implements ThymesPathTemplateSelector {
  public ThymesPathTemplateSelectorImpl(ASTNode node) { super(node); }

  @Override
  public List<ThymesTemplateName> getTemplateNameList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, ThymesTemplateName.class); }
}
