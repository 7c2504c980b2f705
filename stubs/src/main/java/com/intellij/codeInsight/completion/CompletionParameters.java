// Stand-in for the host platform's CompletionParameters: where completion was invoked.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionParameters {
  private final PsiElement position;
  private final PsiFile originalFile;
  private final int offset;

  public CompletionParameters(PsiElement position, PsiFile originalFile, int offset) {
    this.position = position;
    this.originalFile = originalFile;
    this.offset = offset;
  }

  public PsiElement getPosition() { return position; }

  public PsiFile getOriginalFile() { return originalFile; }

  public int getOffset() { return offset; }

  /** How often completion was invoked in a row; 0 for automatic completion. */
  public int getInvocationCount() { return 1; }

  /** Basic completion; the stand-in host starts no other kind. */
  public CompletionType getCompletionType() { return CompletionType.BASIC; }

  /** The editor of completion; the stand-in host's completion has none. */
  public com.intellij.openapi.editor.Editor getEditor() { return null; }

  /** The element at the caret in the original file, or null. */
  public PsiElement getOriginalPosition() { return originalFile == null ? null : originalFile.findElementAt(offset); }
}
