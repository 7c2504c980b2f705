// Stand-in for the Kotlin plug-in's KtNamedDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtNamedDeclaration extends KtDeclaration {

  default com.intellij.psi.PsiElement setName(String name) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  /**
   * Always null here, unlike the plug-in, even for top-level declarations.
   */
  default org.jetbrains.kotlin.name.FqName getFqName() { return null; }
}
