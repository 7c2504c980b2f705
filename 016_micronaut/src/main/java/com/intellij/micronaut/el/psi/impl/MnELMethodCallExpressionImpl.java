/*
 * Defines the method call node. Its receiver expression and argument list are read directly as
 * child nodes. The generic EL view of the call (method, parameter list, qualifier) is computed by
 * MnELPsiImplUtil instead. Micronaut visitors are routed to the call-specific callback.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.javaee.el.psi.ELExpression;
import com.intellij.javaee.el.psi.ELParameterList;
import com.intellij.javaee.el.psi.ELVariable;
import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELMethodCallExpression;
import com.intellij.micronaut.el.psi.MnELParameterList;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MnELMethodCallExpressionImpl extends MnELExpressionImpl implements MnELMethodCallExpression {
  public MnELMethodCallExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELMethodCallExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Generic visitors are passed to the inherited accept instead of the call callback.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public MnELExpression getELExpression() {
    // Takes the first direct expression child; absence is treated as an error rather than returned
    // as null.
    return findNotNullChildByClass(MnELExpression.class);
  }

  @NotNull
  public MnELParameterList getELParameterList() {
    // Like the receiver, the argument list child is required, and a missing one fails instead of
    // yielding null.
    return findNotNullChildByClass(MnELParameterList.class);
  }

  @Nullable
  public ELVariable getMethod() {
    // Unlike the two getters above, the generic EL accessors from here on use MnELPsiImplUtil, so
    // their results follow its logic rather than a direct child lookup.
    return MnELPsiImplUtil.getMethod(this);
  }

  @NotNull
  public ELParameterList getParameterList() {
    return MnELPsiImplUtil.getParameterList(this);
  }


  public ELExpression getQualifier() {
    return MnELPsiImplUtil.getQualifier(this);
  }
}
