// Stand-in for the host platform's PsiNavigationSupport: navigation to a place in a file opens the file.
package com.intellij.ide.util;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public class PsiNavigationSupport {
  private static final PsiNavigationSupport INSTANCE = new PsiNavigationSupport();

  public static PsiNavigationSupport getInstance() { return INSTANCE; }

  public Navigatable createNavigatable(Project project, VirtualFile file, int offset) {
    return new Navigatable() {
      @Override
      public void navigate(boolean requestFocus) { FileEditorManager.getInstance(project).openFile(file, requestFocus); }

      @Override
      public boolean canNavigate() { return file.isValid(); }
    };
  }

  public boolean canNavigate(com.intellij.psi.PsiElement element) {
    com.intellij.psi.PsiFile file = element.getContainingFile();
    return file != null && file.getVirtualFile() != null;
  }
}
