/*
 * Defines the node for a parenthesized expression; the inner expression is its first direct
 * expression child, and Micronaut visitors get the parenthesized callback.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELParenthesizedExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MnELParenthesizedExpressionImpl extends MnELExpressionImpl implements MnELParenthesizedExpression {
  public MnELParenthesizedExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELParenthesizedExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Generic visitors fall back to the inherited accept behaviour.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @Nullable
  public MnELExpression getELExpression_2() {
    // Returns null when no expression child is present, so callers must check before descending
    // into the inner expression.
    return findChildByClass(MnELExpression.class);
  }

}
