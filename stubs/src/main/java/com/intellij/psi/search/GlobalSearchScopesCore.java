// Stand-in for the host platform's GlobalSearchScopesCore.
package com.intellij.psi.search;

public final class GlobalSearchScopesCore {

  /** The project's content without test sources (the stand-in host tells no test sources apart: the project scope). */
  public static GlobalSearchScope projectProductionScope(com.intellij.openapi.project.Project project) { return GlobalSearchScope.projectScope(project); }

  /** The test sources of the project; the stand-in host knows no test roots, so the scope holds no file. */
  public static GlobalSearchScope projectTestScope(com.intellij.openapi.project.Project project) {
    return GlobalSearchScope.notScope(GlobalSearchScope.allScope(project));
  }
}
