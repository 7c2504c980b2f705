// Stand-in for the host platform's LocalInspectionToolSession: one run of inspections over a file.
package com.intellij.codeInspection;

import com.intellij.psi.PsiFile;

public class LocalInspectionToolSession extends com.intellij.openapi.util.UserDataHolderBase {
  private final PsiFile file;

  public LocalInspectionToolSession(PsiFile file) { this.file = file; }

  public PsiFile getFile() { return file; }
}
