/*
 * Models an equality comparison in the Micronaut expression tree, built on the generic EL binary
 * expression base with the Micronaut visitor callback added.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.javaee.el.impl.ELBinaryExpressionImpl;
import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELBinaryEqualityExpression;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MnELBinaryEqualityExpressionImpl extends ELBinaryExpressionImpl implements MnELBinaryEqualityExpression {
  public MnELBinaryEqualityExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    // Callback for equality nodes, called by the generic accept when the visitor has the EL
    // visitor type.
    visitor.visitELBinaryEqualityExpression(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  @Override
  public List<MnELExpression> getELExpressionList() {
    // Left and right operands come in source order; a half-typed comparison may give just one.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, MnELExpression.class);
  }
}
