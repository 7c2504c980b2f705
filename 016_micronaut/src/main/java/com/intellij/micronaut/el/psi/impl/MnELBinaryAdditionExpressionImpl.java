/*
 * Models an addition in the Micronaut expression tree, reusing the generic EL binary expression
 * base while adding the Micronaut visitor callback and operand list.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.javaee.el.impl.ELBinaryExpressionImpl;
import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELBinaryAdditionExpression;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MnELBinaryAdditionExpressionImpl extends ELBinaryExpressionImpl implements MnELBinaryAdditionExpression {
  public MnELBinaryAdditionExpressionImpl(ASTNode node) {
    super(node);
  }

  /**
   * Reached through the generic accept below when the visitor is an EL visitor.
   */
  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELBinaryAdditionExpression(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  @Override
  public List<MnELExpression> getELExpressionList() {
    // Both operand expressions, left before right, taken from the direct children.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, MnELExpression.class);
  }
}
