// Stand-in for the Thymeleaf plug-in's PSI element ThymesUrlTemplateVariableImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class ThymesUrlTemplateVariableImpl extends ASTWrapperPsiElement {
  public ThymesUrlTemplateVariableImpl(ASTNode node) { super(node); }
}
