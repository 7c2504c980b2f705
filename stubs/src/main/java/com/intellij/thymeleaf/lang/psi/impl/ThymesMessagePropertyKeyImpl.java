// Stand-in for the Thymeleaf plug-in's PSI element ThymesMessagePropertyKeyImpl: the expression parser is absent, so it only wraps its node.
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class ThymesMessagePropertyKeyImpl extends ASTWrapperPsiElement {
  public ThymesMessagePropertyKeyImpl(ASTNode node) { super(node); }
}
