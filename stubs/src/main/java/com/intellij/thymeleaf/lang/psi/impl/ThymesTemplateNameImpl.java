// Stand-in for the Thymeleaf plug-in's PSI element ThymesTemplateNameImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.*;

public class ThymesTemplateNameImpl extends ASTWrapperPsiElement implements ThymesTemplateName {
  public ThymesTemplateNameImpl(ASTNode node) { super(node); }
}
