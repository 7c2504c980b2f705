package com.intellij.micronaut.config

import com.intellij.codeInsight.completion.PrefixMatcher

/**
 * Matches the typed prefix of a config key against parametrized key names too: a typed value stands for the `*` part
 * (`datasources.default.u` matches `datasources.*.url`).
 */
class MnParametrizedConfigKeyPrefixMatcher(private val delegate: PrefixMatcher) : PrefixMatcher(delegate.prefix) {
  override fun prefixMatches(name: String): Boolean {
    if (delegate.prefixMatches(name)) return true
    val parametrized = MnParametrizedConfigKey.getParametrizedConfigKey(name) ?: return false
    val star = name.indexOf('*')
    // The typed prefix must reach past the fixed part before '*'.
    if (prefix.length <= star || !prefix.startsWith(name.substring(0, star))) return false
    // The typed value runs to the next dot, or to the end while still being typed:
    // datasources.default.u with datasources.*.url gives datasources.default.url.
    val valueEnd = prefix.indexOf('.', star).let { if (it < 0) prefix.length else it }
    val concrete = name.substring(0, star) + prefix.substring(star, valueEnd) + name.substring(star + 1)
    return parametrized.getParameterRange(concrete) != null && delegate.prefixMatches(concrete)
  }

  override fun cloneWithPrefix(prefix: String): PrefixMatcher = MnParametrizedConfigKeyPrefixMatcher(delegate.cloneWithPrefix(prefix))
}
