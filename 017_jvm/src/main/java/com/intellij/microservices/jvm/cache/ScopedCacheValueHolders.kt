package com.intellij.microservices.jvm.cache

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager

object ScopedCacheValueHolders {
  /**
   * Caches in the project: sources are the project's content, libraries its libraries, and
   * annotation classes are looked up everywhere.
   */
  @JvmStatic
  fun asCacheValueHolder(project: Project): ScopedCacheValueHolder<Project> = ProjectCacheValueHolder(project)

  /**
   * Caches in the module: sources are the module with its dependencies, libraries the libraries it sees, and
   * annotation classes are looked up in all that.
   */
  @JvmStatic
  fun asCacheValueHolder(module: Module): ScopedCacheValueHolder<Module> = ModuleCacheValueHolder(module)

  private class ModuleCacheValueHolder(override val holder: Module) : ScopedCacheValueHolder<Module> {
    override val project: Project get() = holder.project
    override val sourceSearchScope: GlobalSearchScope get() = GlobalSearchScope.moduleWithDependenciesScope(holder)
    // The libraries the module sees, cut to project libraries, so module sources are not searched
    // again as libraries.
    override val librarySearchScope: GlobalSearchScope
      get() = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(holder).intersectWith(ProjectScope.getLibrariesScope(project))
    // The API scope is not cut to sources or libraries, so annotation classes are found in either.
    override val apiSearchScope: GlobalSearchScope get() = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(holder)

    override fun <V> getCachedValue(key: Key<CachedValue<V>>, provider: CachedValueProvider<V>): V =
      CachedValuesManager.getManager(project).getCachedValue(holder, key, provider, false)
  }

  private class ProjectCacheValueHolder(override val project: Project) : ScopedCacheValueHolder<Project> {
    override val holder: Project get() = project
    /**
     * Content scope: the project's own files, without libraries.
     */
    override val sourceSearchScope: GlobalSearchScope get() = ProjectScope.getContentScope(project)
    override val librarySearchScope: GlobalSearchScope get() = ProjectScope.getLibrariesScope(project)
    override val apiSearchScope: GlobalSearchScope get() = GlobalSearchScope.allScope(project)

    override fun <V> getCachedValue(key: Key<CachedValue<V>>, provider: CachedValueProvider<V>): V =
      CachedValuesManager.getManager(project).getCachedValue(project, key, provider, false)
  }
}
