package io.ktor.ide.configurations.meta.key.parser.model

import com.intellij.microservices.jvm.config.MetaConfigKey
import kotlinx.serialization.Serializable

/**
 * The values and value providers that metadata suggests for the key (or for the keys or values of a map key, named
 * with a ".keys" or ".values" suffix).
 */
@Serializable
internal data class Hint(
  val name: String,
  val values: List<ValueHint> = emptyList(),
  val providers: List<ValueProvider> = emptyList(),
) {
  /**
   * Values and providers keep the order they have in the metadata; missing lists become empty
   * ones.
   */
  fun toMetaConfigKeyHint(): MetaConfigKey.ItemHint =
    MetaConfigKey.ItemHint(values.map { it.toMetaConfigValueHint() }, providers.map { it.toMetaConfigValueProvider() })
}

/**
 * The hints by the name of the key they are for; a later hint for the same name wins.
 */
internal fun List<Hint>.toMetaConfigKeyHints(): Map<String, MetaConfigKey.ItemHint> =
  associate { it.name to it.toMetaConfigKeyHint() }
