// Stand-in for the host platform's JavaCodeStyleManager.
package com.intellij.psi.codeStyle;

public abstract class JavaCodeStyleManager {

  public static JavaCodeStyleManager getInstance(com.intellij.openapi.project.Project project) { return new JavaCodeStyleManager() { }; }

  /** The stand-in keeps names as written: nothing to import or shorten without a syntax tree. */
  public com.intellij.psi.PsiElement shortenClassReferences(com.intellij.psi.PsiElement element) { return element; }
}
