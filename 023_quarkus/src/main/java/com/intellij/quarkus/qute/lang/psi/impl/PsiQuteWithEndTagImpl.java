package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import com.intellij.quarkus.qute.lang.psi.PsiQuteWithEndTag;
import org.jetbrains.annotations.NotNull;

/**
 * The end tag of a with section; it inherits the behaviour of the tag base.
 */
public class PsiQuteWithEndTagImpl extends PsiQuteTagImpl implements PsiQuteWithEndTag {

  public PsiQuteWithEndTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * This replaces the base's visitTag call, so a Qute visitor sees visitWithEndTag here.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitWithEndTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
