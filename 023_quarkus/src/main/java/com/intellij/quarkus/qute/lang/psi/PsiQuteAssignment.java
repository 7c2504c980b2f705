package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * The assignment element of a Qute template.
 */
public interface PsiQuteAssignment extends PsiElement {
  /**
   * Annotated not-null, so callers need no null check.
   */
  @NotNull
  List<PsiQuteExpr> getExprList();
}
