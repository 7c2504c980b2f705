/*
 * Defines the literal node, which reuses the shared EL literal implementation and adds Micronaut
 * visitor dispatch and a type lookup.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.javaee.el.psi.impl.ELLiteralExpressionImpl;
import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELLiteralExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class MnELLiteralExpressionImpl extends ELLiteralExpressionImpl implements MnELLiteralExpression {
  public MnELLiteralExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELLiteralExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Only Micronaut visitors reach the literal callback; others use the base literal class's
    // handling.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public Class getTypeClass() {
    // Type resolution is handed to MnELPsiImplUtil with this node as its argument.
    return MnELPsiImplUtil.getTypeClass(this);
  }

}
