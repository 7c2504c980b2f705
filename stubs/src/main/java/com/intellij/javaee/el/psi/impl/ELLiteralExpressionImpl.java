// Stand-in for the host's Java EE plug-in: ELLiteralExpressionImpl, the syntax tree element of a literal.
package com.intellij.javaee.el.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.javaee.el.psi.ELExpression;
import com.intellij.lang.ASTNode;

public abstract class ELLiteralExpressionImpl extends ASTWrapperPsiElement implements ELExpression {
  public ELLiteralExpressionImpl(ASTNode node) { super(node); }

  /** The Java class of the literal's value. */
  public abstract Class getTypeClass();
}
