package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteEachTag;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * A tag, so it extends the shared tag base class.
 */
public class PsiQuteEachTagImpl extends PsiQuteTagImpl implements PsiQuteEachTag {

  public PsiQuteEachTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Double dispatch: calls the visitor method for each tags.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitEachTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get the specific callback; others fall back to the base class's generic
    // handling.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
