package io.ktor.ide.configurations.meta.key.parser.model

import com.intellij.microservices.jvm.config.MetaConfigKey
import kotlinx.serialization.Serializable

/**
 * The deprecation of a key in metadata; the level is "warning" unless the metadata says "error".
 */
@Serializable
data class Deprecation(
  private val level: String? = null,
  private val reason: String? = null,
  private val replacement: String? = null,
) {
  /**
   * The level is compared ignoring case, so "ERROR" means error, while a missing level or "fatal"
   * means warning.
   */
  fun toMetaConfigKeyDeprecation(): MetaConfigKey.Deprecation = MetaConfigKey.Deprecation(
    reason,
    replacement,
    if (level.equals("error", ignoreCase = true)) MetaConfigKey.Deprecation.DeprecationLevel.ERROR
    else MetaConfigKey.Deprecation.DeprecationLevel.WARNING,
  )
}
