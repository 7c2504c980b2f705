package com.intellij.microservices.jvm.cache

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

  private class ProjectCacheValueHolder(override val project: Project) : ScopedCacheValueHolder<Project> {
    override val holder: Project get() = project
    override val sourceSearchScope: GlobalSearchScope get() = ProjectScope.getContentScope(project)
    override val librarySearchScope: GlobalSearchScope get() = ProjectScope.getLibrariesScope(project)
    override val apiSearchScope: GlobalSearchScope get() = GlobalSearchScope.allScope(project)

    override fun <V> getCachedValue(key: Key<CachedValue<V>>, provider: CachedValueProvider<V>): V =
      CachedValuesManager.getManager(project).getCachedValue(project, key, provider, false)
  }
}
