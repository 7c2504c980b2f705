// Stand-in for the host platform's Module.
package com.intellij.openapi.module;

import com.intellij.psi.search.GlobalSearchScope;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;

public interface Module extends ComponentManager {
  Module[] EMPTY_ARRAY = new Module[0];

  String getName();

  Project getProject();

  /** The module file; its folder holds the module's files. */
  default java.nio.file.Path getModuleNioFile() { return null; }

  /** The path of the module file, or the empty string when there is none. */
  default String getModuleFilePath() { return getModuleNioFile() == null ? "" : getModuleNioFile().toString(); }

  default GlobalSearchScope getModuleWithDependenciesAndLibrariesScope(boolean includeTests) {
    return GlobalSearchScope.moduleRuntimeScope(this, includeTests);
  }

  default com.intellij.psi.search.GlobalSearchScope getModuleScope() { return com.intellij.psi.search.GlobalSearchScope.moduleScope(this); }

  default com.intellij.psi.search.GlobalSearchScope getModuleContentScope() { return getModuleScope(); }

  /**
   * Always false in this stub, unlike the platform, where a disposed module reports true.
   */
  default boolean isDisposed() { return false; }

  /** The module's own files, with its tests or without. */
  default com.intellij.psi.search.GlobalSearchScope getModuleScope(boolean includeTests) {
    return includeTests ? getModuleScope() : getModuleScope().intersectWith(GlobalSearchScope.moduleRuntimeScope(this, false));
  }
}
