// Stand-in for the host platform's GlobalSearchScopes.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;

public final class GlobalSearchScopes {
  private GlobalSearchScopes() { }

  /** The project's production sources: its content that is not test sources. */
  public static GlobalSearchScope projectProductionScope(Project project) {
    GlobalSearchScope all = GlobalSearchScope.projectScope(project);
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(com.intellij.openapi.vfs.VirtualFile file) {
        return all.contains(file) && !ProjectFileIndex.getInstance(project).isInTestSourceContent(file);
      }
    };
  }
}
