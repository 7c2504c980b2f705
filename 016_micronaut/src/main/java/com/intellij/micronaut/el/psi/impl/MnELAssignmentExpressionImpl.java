/*
 * Models an assignment in the Micronaut expression tree; visitors are routed to the assignment
 * callback, and the operand expressions are read from its direct children.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELAssignmentExpression;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MnELAssignmentExpressionImpl extends MnELExpressionImpl implements MnELAssignmentExpression {
  public MnELAssignmentExpressionImpl(ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELAssignmentExpression(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // An EL visitor reaches visitELAssignmentExpression, and any other visitor goes to the
    // superclass.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  @Override
  public List<MnELExpression> getELExpressionList() {
    // Operands come back in source order, left side first; incomplete input can yield fewer than
    // two.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, MnELExpression.class);
  }
}
