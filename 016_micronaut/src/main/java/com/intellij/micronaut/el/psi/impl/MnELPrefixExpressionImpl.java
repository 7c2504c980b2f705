/*
 * Defines the prefix operator node; the operand is the first direct expression child and may be
 * absent.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELPrefixExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MnELPrefixExpressionImpl extends MnELExpressionImpl implements MnELPrefixExpression {
  public MnELPrefixExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELPrefixExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Only Micronaut visitors get the prefix callback; others use the inherited handling.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @Nullable
  public MnELExpression getELExpression_2() {
    // Returns null when no operand child is present, so callers must check before using it.
    return findChildByClass(MnELExpression.class);
  }

}
