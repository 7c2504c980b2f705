/*
 * Models a bean reference that may hold a variable child; its type comes from the shared EL
 * utility, and visitors go to the bean-reference callback.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELBeanReferenceExpression;
import com.intellij.micronaut.el.psi.MnELVariable;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MnELBeanReferenceExpressionImpl extends MnELExpressionImpl implements MnELBeanReferenceExpression {
  public MnELBeanReferenceExpressionImpl(ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELBeanReferenceExpression(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Visitors that are not EL visitors take the inherited path instead of the typed callback.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @Nullable
  @Override
  public MnELVariable getELVariable() {
    // Returns the first direct child of that class, or null when the reference has none.
    return findChildByClass(MnELVariable.class);
  }

  @Nullable
  @Override
  public PsiType getType() {
    return MnELPsiImplUtil.getType(this);
  }
}
