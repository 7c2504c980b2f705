// Stand-in for the host platform's ReformatCodeProcessor: reformats a file through the code style manager.
package com.intellij.codeInsight.actions;

import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleManager;

public class ReformatCodeProcessor {
  private final PsiFile myFile;

  /**
   * processChangedTextOnly is ignored; the whole file is reformatted.
   */
  public ReformatCodeProcessor(PsiFile file, boolean processChangedTextOnly) { myFile = file; }

  public void runWithoutProgress() { CodeStyleManager.getInstance(myFile.getProject()).reformat(myFile); }
}
