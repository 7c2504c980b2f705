/*
 * Defines the postfix operator node; its operand is a required direct expression child.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELPostfixExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class MnELPostfixExpressionImpl extends MnELExpressionImpl implements MnELPostfixExpression {
  public MnELPostfixExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELPostfixExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Visitors other than MnELVisitor go to the inherited accept.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public MnELExpression getELExpression_2() {
    // Unlike the prefix form, the operand is required, and a missing expression child fails
    // instead of returning null.
    return findNotNullChildByClass(MnELExpression.class);
  }

}
