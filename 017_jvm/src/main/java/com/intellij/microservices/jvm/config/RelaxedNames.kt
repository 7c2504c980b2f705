package com.intellij.microservices.jvm.config

/**
 * The relaxed forms of config key names: `maxPoolSize`, `max-pool-size` and `max_pool_size` name the same key.
 */
object RelaxedNames {
  /** `maxPoolSize` gives `max-Pool-Size`: a hyphen before each upper-case letter that follows another character. */
  @JvmStatic
  fun camelCaseToHyphen(value: String): String {
    val result = StringBuilder(value.length + 4)
    for ((i, c) in value.withIndex()) {
      // No hyphen is added after '-' or '.', so `max-Pool` and `server.Port` stay as they are. A
      // leading capital gets none.
      if (i > 0 && c.isUpperCase() && value[i - 1] != '-' && value[i - 1] != '.') result.append('-')
      result.append(c)
    }
    return result.toString()
  }
}
