// Stand-in for the host platform's PsiFileReferenceHelper: how file references in a project's files are resolved and fixed.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.roots.ProjectFileIndex;

import java.util.List;

public class PsiFileReferenceHelper {
  /** Whether this helper serves the file: a file of the project's content. */
  public boolean isMine(Project project, VirtualFile file) { return ProjectFileIndex.getInstance(project).isInContent(file); }

  /** The quick fixes of an unresolved reference. */
  public List<? extends LocalQuickFix> registerFixes(FileReference reference) { return List.of(); }
}
