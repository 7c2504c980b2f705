// Stand-in for the host platform's FileModifier.
package com.intellij.codeInsight.intention;

public interface FileModifier {

  default boolean startInWriteAction() { return true; }

  /** The action as it works on a copy of the file for a preview; null when it can't. */
  default FileModifier getFileModifierForPreview(com.intellij.psi.PsiFile target) { return this; }
}
