// Stand-in for the host platform's LibraryScopeCache.
package com.intellij.openapi.roots.impl;

public class LibraryScopeCache {

  private final com.intellij.openapi.project.Project project;

  private LibraryScopeCache(com.intellij.openapi.project.Project project) { this.project = project; }

  public static LibraryScopeCache getInstance(com.intellij.openapi.project.Project project) { return new LibraryScopeCache(project); }

  /** The files of the project's libraries, without its content. */
  public com.intellij.psi.search.GlobalSearchScope getLibrariesOnlyScope() {
    // Any file outside the project counts.
    return com.intellij.psi.search.GlobalSearchScope.notScope(com.intellij.psi.search.GlobalSearchScope.projectScope(project));
  }
}
