package com.intellij.quarkus.qute.lang.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The include tag element of a Qute template.
 */
public interface PsiQuteIncludeTag extends PsiQuteTag {
  /**
   * Never null; a tag without assignments gives an empty list.
   */
  @NotNull
  List<PsiQuteAssignment> getAssignmentList();

  /**
   * Null when no template path is present, so check before use.
   */
  @Nullable
  PsiQuteIncludeTemplatePath getIncludeTemplatePath();
}
