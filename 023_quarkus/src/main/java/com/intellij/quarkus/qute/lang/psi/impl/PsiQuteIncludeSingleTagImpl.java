/*
 * Represents a single include tag in the Qute syntax tree and exposes its parts by scanning its
 * direct children: the assignments and the optional template path. Dispatch goes through accept,
 * which hands Qute visitors the include-single-tag callback and leaves any other visitor to the
 * inherited tag handling.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.quarkus.qute.lang.psi.PsiQuteAssignment;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIncludeSingleTag;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIncludeTemplatePath;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiQuteIncludeSingleTagImpl extends PsiQuteTagImpl implements PsiQuteIncludeSingleTag {

  public PsiQuteIncludeSingleTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitIncludeSingleTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public List<PsiQuteAssignment> getAssignmentList() {
    // Collects only direct children of the assignment type, in source order; a tag with none gives
    // an empty list, not null.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, PsiQuteAssignment.class);
  }

  @Override
  @Nullable
  public PsiQuteIncludeTemplatePath getIncludeTemplatePath() {
    return findChildByClass(PsiQuteIncludeTemplatePath.class);
  }

}
