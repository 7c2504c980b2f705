// Stand-in for the host platform's TargetDirectory: where a quick fix creates a file.
package com.intellij.codeInsight.daemon.quickFix;

import com.intellij.psi.PsiDirectory;

public class TargetDirectory {
  private final PsiDirectory myDirectory;

  public TargetDirectory(PsiDirectory directory) { myDirectory = directory; }

  public PsiDirectory getDirectory() { return myDirectory; }
}
