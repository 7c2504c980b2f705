package com.intellij.quarkus.qute.lang.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * The for section element of a Qute template.
 */
public interface PsiQuteForSection extends PsiQuteSection {
  /**
   * Declared not-null; a section without branches yields an empty list instead.
   */
  @NotNull
  List<PsiQuteBranch> getBranchList();
}
