// Stand-in for the host's Java EE plug-in: ELBinaryExpressionImpl, the syntax tree element of a binary expression.
package com.intellij.javaee.el.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.javaee.el.ELBinaryExpression;
import com.intellij.lang.ASTNode;

public class ELBinaryExpressionImpl extends ASTWrapperPsiElement implements ELBinaryExpression {
  public ELBinaryExpressionImpl(ASTNode node) { super(node); }
}
