package com.intellij.microservices.jvm.config

/**
 * A written key split at its declared key: the part that names the key, and the map key or index written right after
 * it (`"io.quarkus"` in `quarkus.log.category."io.quarkus".level`, `[0]` in `servers[0].host`).
 */
class ConfigKeyParts private constructor(val configKey: String, val keyIndex: String?) {
  companion object {
    /**
     * Null when the text does not begin with the key's name (in any case), or when [requireKeyIndex] is set and no map
     * key or index follows it.
     */
    @JvmStatic
    fun splitToParts(key: MetaConfigKey, text: String, requireKeyIndex: Boolean): ConfigKeyParts? {
      val name = key.name
      if (!text.startsWith(name, ignoreCase = true)) return null
      // Taken from the text, not the key, so the written case is kept: for key server.port, text
      // SERVER.PORT gives SERVER.PORT.
      val configKey = text.substring(0, name.length)
      val rest = text.substring(name.length).removePrefix(".")
      val keyIndex = when {
        // A quoted map key runs to its closing quote, quotes kept: "io.quarkus".level gives
        // "io.quarkus"; with no closing quote, no index.
        rest.startsWith("\"") -> rest.indexOf('"', 1).takeIf { it > 0 }?.let { rest.substring(0, it + 1) }
        // [0].host gives [0]; a bracket that never closes gives null.
        rest.startsWith("[") -> rest.indexOf(']').takeIf { it > 0 }?.let { rest.substring(0, it + 1) }
        else -> null
      }
      if (requireKeyIndex && keyIndex == null) return null
      return ConfigKeyParts(configKey, keyIndex)
    }
  }
}
