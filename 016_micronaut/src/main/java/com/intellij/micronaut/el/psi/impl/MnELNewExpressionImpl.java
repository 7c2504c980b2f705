/*
 * Defines the node for an object construction expression. The qualified type, an optional
 * parameter list and any expression children are read as direct children, and the PSI type is
 * computed by MnELPsiImplUtil.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELNewExpression;
import com.intellij.micronaut.el.psi.MnELParameterList;
import com.intellij.micronaut.el.psi.MnELQualifiedType;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MnELNewExpressionImpl extends MnELExpressionImpl implements MnELNewExpression {
  public MnELNewExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELNewExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Non-Micronaut visitors get the inherited generic handling.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public List<MnELExpression> getELExpressionList() {
    // Returns all direct expression children in source order, as an empty list when there are
    // none.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, MnELExpression.class);
  }

  @Nullable
  public MnELParameterList getELParameterList_2() {
    // Returns the first parameter list child, or null when the construction has none.
    return findChildByClass(MnELParameterList.class);
  }

  @Nullable
  public MnELQualifiedType getELQualifiedType() {
    // Returns null when no qualified type child is present.
    return findChildByClass(MnELQualifiedType.class);
  }

  @Nullable
  public PsiType getType() {
    // The PSI type comes from MnELPsiImplUtil and may be null, as the annotation allows.
    return MnELPsiImplUtil.getType(this);
  }

}
