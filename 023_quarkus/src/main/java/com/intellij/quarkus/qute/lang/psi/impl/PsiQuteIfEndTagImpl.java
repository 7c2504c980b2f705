package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIfEndTag;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * An if end tag is a tag node. It inherits PsiQuteTagImpl and only adds typed visitor dispatch.
 */
public class PsiQuteIfEndTagImpl extends PsiQuteTagImpl implements PsiQuteIfEndTag {

  public PsiQuteIfEndTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitIfEndTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Visitors not of the generated type are handed to the PsiQuteTagImpl implementation of
    // accept.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
