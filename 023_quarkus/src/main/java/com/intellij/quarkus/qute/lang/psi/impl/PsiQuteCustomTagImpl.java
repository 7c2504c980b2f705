package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteCustomTag;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * A tag, so it extends the shared tag base class.
 */
public class PsiQuteCustomTagImpl extends PsiQuteTagImpl implements PsiQuteCustomTag {

  public PsiQuteCustomTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Double dispatch: calls the visitor method for custom tags.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitCustomTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get the specific callback; others fall back to the base class's generic
    // handling.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
