// Stand-in for the host platform's OptimizeImportsProcessor.
package com.intellij.codeInsight.actions;

public class OptimizeImportsProcessor {

  private final com.intellij.openapi.project.Project project;

  private final com.intellij.psi.PsiFile file;

  public OptimizeImportsProcessor(com.intellij.openapi.project.Project project, com.intellij.psi.PsiFile file) {
    this.project = project;
    this.file = file;
  }

  /** Removes unused imports from the file; the stand-in has no syntax tree to change, so the file stays as it is. */
  public void run() { }
}
