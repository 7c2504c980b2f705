package io.ktor.ide.configurations.meta.key.hint

import com.intellij.microservices.jvm.config.MetaConfigKey

/**
 * The hints of one key: [defaultHint] for its values, [additionalHint] for the keys of a map key.
 */
class KtorHintWrapper(val defaultHint: MetaConfigKey.ItemHint, val additionalHint: MetaConfigKey.ItemHint) {
  companion object {
    /**
     * Shared instance for keys with no hint at all; getKtorHintWrapper returns it instead of
     * building an empty wrapper.
     */
    @JvmField
    val NO_HINT: KtorHintWrapper = KtorHintWrapper(MetaConfigKey.ItemHint.NONE, MetaConfigKey.ItemHint.NONE)

    /**
     * A hint named as the key serves its values, as does one named "<key>.values"; for map keys, one named
     * "<key>.keys" serves the map's keys.
     */
    fun getKtorHintWrapper(
      hints: Map<String, MetaConfigKey.ItemHint>,
      configKeyName: String,
      accessType: MetaConfigKey.AccessType,
    ): KtorHintWrapper {
      // An exact-name hint wins over "<key>.values" when both exist.
      val valueHint = hints[configKeyName] ?: hints["$configKeyName.values"] ?: MetaConfigKey.ItemHint.NONE
      // Only map-group keys look up a ".keys" hint; for any other access type it is ignored.
      val keyHint = if (accessType in MetaConfigKey.AccessType.MAP_GROUP) hints["$configKeyName.keys"] else null
      if (valueHint === MetaConfigKey.ItemHint.NONE && keyHint == null) return NO_HINT
      // A map key with only a ".keys" hint gets NONE for its values.
      return KtorHintWrapper(valueHint, keyHint ?: MetaConfigKey.ItemHint.NONE)
    }
  }
}
