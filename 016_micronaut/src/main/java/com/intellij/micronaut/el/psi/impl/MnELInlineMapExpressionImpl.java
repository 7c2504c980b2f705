/*
 * Defines the PSI node for an inline map literal; its entries are its direct entry children, and
 * Micronaut visitors are routed to the map-specific callback.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELInlineMapEntry;
import com.intellij.micronaut.el.psi.MnELInlineMapExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MnELInlineMapExpressionImpl extends MnELExpressionImpl implements MnELInlineMapExpression {
  public MnELInlineMapExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELInlineMapExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Visitors that are not MnELVisitor fall back to the inherited accept behaviour.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public List<MnELInlineMapEntry> getELInlineMapEntryList() {
    // Returns the direct entry children in source order; an empty map gives an empty list rather
    // than null.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, MnELInlineMapEntry.class);
  }

}
