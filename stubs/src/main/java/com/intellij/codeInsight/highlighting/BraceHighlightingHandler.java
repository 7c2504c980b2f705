// Stand-in for the host platform's BraceHighlightingHandler.
package com.intellij.codeInsight.highlighting;

public class BraceHighlightingHandler {

  /** The highlighter of the file in the editor; the stand-in host lexes nothing, so its iterator has no tokens. */
  public static com.intellij.openapi.editor.highlighter.EditorHighlighter getLazyParsableHighlighterIfAny(com.intellij.openapi.project.Project project, com.intellij.openapi.editor.Editor editor, com.intellij.psi.PsiFile psiFile) {
    return startOffset -> new com.intellij.openapi.editor.highlighter.HighlighterIterator() {
      @Override
      public int getStart() { return startOffset; }

      @Override
      public int getEnd() { return startOffset; }

      @Override
      public com.intellij.psi.tree.IElementType getTokenType() { return null; }

      @Override
      public void advance() { }

      @Override
      public void retreat() { }

      @Override
      public boolean atEnd() { return true; }
    };
  }
}
