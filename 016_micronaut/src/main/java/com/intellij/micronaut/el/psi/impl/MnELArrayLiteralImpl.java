/*
 * Models an array literal in the Micronaut expression tree, dispatching visitors to the
 * array-literal callback and listing its element expressions.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELArrayLiteral;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MnELArrayLiteralImpl extends MnELExpressionImpl implements MnELArrayLiteral {
  public MnELArrayLiteralImpl(ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELArrayLiteral(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // EL visitors get the specific callback, and any other visitor falls back to the inherited
    // handling.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  @Override
  public List<MnELExpression> getELExpressionList() {
    // Only direct children count, in source order, so an empty literal gives an empty list.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, MnELExpression.class);
  }
}
