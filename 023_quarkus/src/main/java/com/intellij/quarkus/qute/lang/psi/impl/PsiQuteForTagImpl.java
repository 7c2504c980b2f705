package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForIterable;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForParameter;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForTag;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A for tag is a tag node. Its parameter and iterable parts are both optional, unlike the children
 * of the branch and iterable nodes.
 */
public class PsiQuteForTagImpl extends PsiQuteTagImpl implements PsiQuteForTag {

  public PsiQuteForTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitForTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Visitors not of the generated type are handed to the PsiQuteTagImpl implementation of
    // accept.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @Nullable
  public PsiQuteForParameter getForParameter() {
    // This is null when the tag has no parameter child, for instance in unfinished input, so
    // callers must check.
    return findChildByClass(PsiQuteForParameter.class);
  }

  @Override
  @Nullable
  public PsiQuteForIterable getForIterable() {
    // This is null when the tag has no iterable child. The first matching direct child is used.
    return findChildByClass(PsiQuteForIterable.class);
  }
}
