// Stand-in for the host platform's SourcePosition: a line of a file.
package com.intellij.debugger;

import com.intellij.psi.PsiFile;

public class SourcePosition {
  private final PsiFile file;
  private final int line;

  private SourcePosition(PsiFile file, int line) {
    this.file = file;
    this.line = line;
  }

  /** The position of the line, counted from zero. */
  public static SourcePosition createFromLine(PsiFile file, int line) { return new SourcePosition(file, line); }

  public PsiFile getFile() { return file; }

  public int getLine() { return line; }
}
