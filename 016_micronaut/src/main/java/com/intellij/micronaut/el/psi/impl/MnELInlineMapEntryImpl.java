/*
 * Defines the PSI node for one key/value entry of an inline map in a Micronaut EL tree. Visitors
 * are routed to the entry-specific callback. The key and value are picked by position from the
 * node's direct expression children.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELInlineMapEntry;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MnELInlineMapEntryImpl extends MnELExpressionImpl implements MnELInlineMapEntry {
  public MnELInlineMapEntryImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELInlineMapEntry(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Only an MnELVisitor has the entry-specific callback; any other visitor gets the inherited
    // generic handling.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @Nullable
  public MnELExpression getKeyExpression() {
    final List<MnELExpression> expressions = PsiTreeUtil.getChildrenOfTypeAsList(this, MnELExpression.class);
    // The key is the first direct expression child; an entry with no expression children yields
    // null.
    return expressions.size() < 1 ? null : expressions.get(0);
  }

  @Nullable
  public MnELExpression getValueExpression() {
    final List<MnELExpression> expressions = PsiTreeUtil.getChildrenOfTypeAsList(this, MnELExpression.class);
    // The value is the second expression child, so an entry holding just one expression returns
    // null here while still having a key.
    return expressions.size() < 2 ? null : expressions.get(1);
  }

}
