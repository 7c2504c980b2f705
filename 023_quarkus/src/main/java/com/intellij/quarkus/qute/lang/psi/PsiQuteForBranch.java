package com.intellij.quarkus.qute.lang.psi;

import org.jetbrains.annotations.NotNull;

/**
 * The for branch element of a Qute template.
 */
public interface PsiQuteForBranch extends PsiQuteBranch {
  /**
   * Declared not-null, so callers may use the tag without a null check.
   */
  @NotNull
  PsiQuteForTag getForTag();
}
