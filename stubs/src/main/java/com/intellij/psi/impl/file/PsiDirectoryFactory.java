// Stand-in for the host platform's PsiDirectoryFactory: tells valid package names.
package com.intellij.psi.impl.file;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiNameHelper;

public class PsiDirectoryFactory {
  private final Project project;

  private PsiDirectoryFactory(Project project) { this.project = project; }

  public static PsiDirectoryFactory getInstance(Project project) { return new PsiDirectoryFactory(project); }

  /** Dot-separated Java identifiers; the empty name is the default package. */
  public boolean isValidPackageName(String name) {
    return name != null && (name.isEmpty() || PsiNameHelper.getInstance(project).isQualifiedName(name));
  }
}
