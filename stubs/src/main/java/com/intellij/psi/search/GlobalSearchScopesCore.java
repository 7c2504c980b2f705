// Stand-in for the host platform's GlobalSearchScopesCore.
package com.intellij.psi.search;

public final class GlobalSearchScopesCore {

  /** The project's content without test sources. */
  public static GlobalSearchScope projectProductionScope(com.intellij.openapi.project.Project project) { return GlobalSearchScopes.projectProductionScope(project); }

  /** The test sources of the project. */
  public static GlobalSearchScope projectTestScope(com.intellij.openapi.project.Project project) {
    return GlobalSearchScope.named("project tests", project, file -> GlobalSearchScope.inTests(project, file));
  }
}
