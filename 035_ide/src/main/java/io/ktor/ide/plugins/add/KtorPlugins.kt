package io.ktor.ide.plugins.add

import io.ktor.ide.initializr.json.KtorPluginDescriptor

/**
 * Ktor plugins split by where they are installed.
 */
data class KtorPlugins(
  val serverPlugins: List<KtorPluginDescriptor> = emptyList(),
  val clientPlugins: List<KtorPluginDescriptor> = emptyList(),
) {
  /**
   * The predicate applies to both lists; which plugins are server and which are client stays as it
   * was.
   */
  fun filter(predicate: (KtorPluginDescriptor) -> Boolean): KtorPlugins =
    KtorPlugins(serverPlugins.filter(predicate), clientPlugins.filter(predicate))
}
