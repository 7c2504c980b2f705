package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

/**
 * The param declaration element of a Qute template.
 */
public interface PsiQuteParamDeclaration extends PsiElement {
  /**
   * Null when the declaration has no assignment part.
   */
  @Nullable
  PsiQuteAssignment getAssignment();

  /**
   * Also nullable, so either part or both may be absent.
   */
  @Nullable
  PsiQuteIdentifierExpr getIdentifierExpr();
}
