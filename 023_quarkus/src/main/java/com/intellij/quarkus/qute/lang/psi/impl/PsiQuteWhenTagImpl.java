package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import com.intellij.quarkus.qute.lang.psi.PsiQuteWhenTag;
import org.jetbrains.annotations.NotNull;

/**
 * The opening tag of a when section; it inherits the behaviour of the tag base.
 */
public class PsiQuteWhenTagImpl extends PsiQuteTagImpl implements PsiQuteWhenTag {

  public PsiQuteWhenTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * This replaces the base's visitTag call, so a Qute visitor sees visitWhenTag here.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitWhenTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
