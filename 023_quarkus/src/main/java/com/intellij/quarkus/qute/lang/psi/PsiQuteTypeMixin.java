package com.intellij.quarkus.qute.lang.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

/**
 * Hand-written base of the element for a type name.
 */
public abstract class PsiQuteTypeMixin extends ASTWrapperPsiElement {
  /**
   * Abstract; it only hands the parser's AST node on to ASTWrapperPsiElement.
   */
  public PsiQuteTypeMixin(@NotNull ASTNode node) {
    super(node);
  }
}
