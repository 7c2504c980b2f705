// Stand-in for the host platform's CompletionInitializationContext: where completion starts, before the copy of the
// file that completion works on is made (the contributors may choose the identifier typed into that copy).
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public class CompletionInitializationContext {
  public static final String DUMMY_IDENTIFIER = CompletionUtil.DUMMY_IDENTIFIER;
  public static final String DUMMY_IDENTIFIER_TRIMMED = CompletionUtil.DUMMY_IDENTIFIER_TRIMMED;

  private final Editor editor;
  private final PsiFile file;
  private final int startOffset;
  private String dummyIdentifier = DUMMY_IDENTIFIER;

  public CompletionInitializationContext(Editor editor, PsiFile file, int startOffset) {
    this.editor = editor;
    this.file = file;
    this.startOffset = startOffset;
  }

  public Editor getEditor() { return editor; }

  public PsiFile getFile() { return file; }

  public int getStartOffset() { return startOffset; }

  public String getDummyIdentifier() { return dummyIdentifier; }

  public void setDummyIdentifier(String dummyIdentifier) { this.dummyIdentifier = dummyIdentifier; }
}
