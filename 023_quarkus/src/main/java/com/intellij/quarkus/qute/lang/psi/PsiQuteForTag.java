package com.intellij.quarkus.qute.lang.psi;

import org.jetbrains.annotations.Nullable;

/**
 * The for tag element of a Qute template.
 */
public interface PsiQuteForTag extends PsiQuteTag {
  /**
   * Null when the tag has no parameter; check before use.
   */
  @Nullable
  PsiQuteForParameter getForParameter();

  /**
   * Null when the tag has no iterable; check before use.
   */
  @Nullable
  PsiQuteForIterable getForIterable();
}
