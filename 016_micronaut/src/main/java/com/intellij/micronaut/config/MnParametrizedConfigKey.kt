package com.intellij.micronaut.config

import com.intellij.openapi.util.TextRange

/**
 * A config key whose name has a parameter, written `*` in the metadata (`datasources.*.url`): a key written in a config
 * file gives the parameter its value (`default` in `datasources.default.url`).
 */
class MnParametrizedConfigKey private constructor(val name: String, private val prefix: String, private val suffix: String) {
  /** The range of the parameter's value in a key written for this one, or null when the key does not fit this one. */
  fun getParameterRange(keyText: String): TextRange? {
    // The parameter needs at least one character: datasources..url does not fit datasources.*.url.
    if (keyText.length <= prefix.length + suffix.length) return null
    if (!keyText.startsWith(prefix) || !keyText.endsWith(suffix)) return null
    // For datasources.default.url, prefix "datasources." and suffix ".url" give 12..19, the text
    // "default".
    val range = TextRange(prefix.length, keyText.length - suffix.length)
    val parameter = range.substring(keyText)
    // the value of a parameter in the middle of a key is one name part; at the end it may be a dotted map key
    if (suffix.isNotEmpty() && parameter.contains('.')) return null
    return range
  }

  companion object {
    private const val PARAMETER = "*"

    /** The parametrized form of a key name with one `*` part; null for a name without one. */
    @JvmStatic
    fun getParametrizedConfigKey(name: String): MnParametrizedConfigKey? {
      val parts = name.split('.')
      val index = parts.indexOf(PARAMETER)
      // Names with no '*' part, or with more than one, are not parametrized; a '*' inside a part
      // such as a*b does not count.
      if (index < 0 || parts.lastIndexOf(PARAMETER) != index) return null
      val prefix = parts.subList(0, index).joinToString(".") { it }.let { if (it.isEmpty()) it else "$it." }
      val suffix = parts.subList(index + 1, parts.size).joinToString(".").let { if (it.isEmpty()) it else ".$it" }
      return MnParametrizedConfigKey(name, prefix, suffix)
    }
  }
}
