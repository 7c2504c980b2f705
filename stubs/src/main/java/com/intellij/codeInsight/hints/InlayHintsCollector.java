// Stand-in for the host platform's InlayHintsCollector: visits the elements of a file and adds hints; returns whether
// to go on into the element's children.
package com.intellij.codeInsight.hints;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

public interface InlayHintsCollector {
  boolean collect(PsiElement element, Editor editor, InlayHintsSink sink);
}
