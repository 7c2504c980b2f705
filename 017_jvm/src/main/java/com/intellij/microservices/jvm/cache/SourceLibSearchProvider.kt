package com.intellij.microservices.jvm.cache

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.psi.search.GlobalSearchScope

/**
 * A search that runs once over project sources and once over libraries, each result cached apart under the keys of
 * [name] on the holder (a project or a module).
 */
class SourceLibSearchProvider<T, in H : UserDataHolder>(
  val name: String,
  private val search: (Project, H, GlobalSearchScope) -> T,
) {
  /**
   * The keys are made once per provider, so each holder finds its earlier results again under
   * them.
   */
  val cacheKeys: CacheKeyPair<T> = CacheKeyPair(name)

  fun search(project: Project, holder: H, scope: GlobalSearchScope): T = search.invoke(project, holder, scope)
}
