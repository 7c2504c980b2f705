package com.intellij.quarkus.config

/**
 * The key whose values a search looks for. A key written for a named entry, such as
 * `quarkus.redis.cache.hosts`, has no declaration of its own: it is a fake key that takes its types from
 * the declared key it stands for ([configurationConfigKey], `quarkus.redis.hosts`).
 */
data class QsConfigKeyData(val configKey: String, private val configurationConfigKey: String? = null) {
  /**
   * A configurationConfigKey equal to configKey is not fake: the key is its own declaration.
   */
  val isWithFakeKey: Boolean
    get() = configurationConfigKey != null && configurationConfigKey != configKey

  /** The declared key that this key stands for. */
  fun getConfigurationConfigKeyName(): String = configurationConfigKey ?: configKey
}
