package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import com.intellij.quarkus.qute.lang.psi.PsiQuteWithTag;
import org.jetbrains.annotations.NotNull;

/**
 * The opening tag of a with section; it inherits the behaviour of the tag base.
 */
public class PsiQuteWithTagImpl extends PsiQuteTagImpl implements PsiQuteWithTag {

  public PsiQuteWithTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * This replaces the base's visitTag call, so a Qute visitor sees visitWithTag here.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitWithTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
