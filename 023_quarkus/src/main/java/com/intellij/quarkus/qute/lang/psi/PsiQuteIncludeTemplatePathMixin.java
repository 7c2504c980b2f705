package com.intellij.quarkus.qute.lang.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

/**
 * Hand-written base of the element for the template path of an include tag.
 */
public abstract class PsiQuteIncludeTemplatePathMixin extends ASTWrapperPsiElement {
  /**
   * Abstract and only wraps the AST node the parser built; concrete element classes extend it.
   */
  public PsiQuteIncludeTemplatePathMixin(@NotNull ASTNode node) {
    super(node);
  }
}
