package com.intellij.microservices.jvm.config

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement

/**
 * The config keys that a framework declares in a module, and how key names written in config files bind to them.
 */
abstract class MetaConfigKeyManager {
  abstract fun getConfigKeyNameBinder(module: Module): ConfigKeyNameBinder

  /**
   * Takes a null module, which the element overload passes when the element is in no module.
   */
  abstract fun getAllMetaConfigKeys(module: Module?): List<MetaConfigKey>

  /** The keys of the module that holds the element. */
  fun getAllMetaConfigKeys(element: PsiElement): List<MetaConfigKey> = getAllMetaConfigKeys(ModuleUtilCore.findModuleForPsiElement(element))

  /** The keys of [allKeys] that [configKey] binds to. */
  open fun filterMatchingKeys(allKeys: List<MetaConfigKey>, configKey: String, module: Module): List<MetaConfigKey> {
    // The binder is fetched once per call, not once per key.
    val binder = getConfigKeyNameBinder(module)
    return allKeys.filter { binder.bindsTo(it, configKey) }
  }

  /** The key that a key written in the module's config files stands for; the longest one when several bind. */
  fun findApplicationMetaConfigKey(module: Module?, configKey: String): MetaConfigKey? {
    if (module == null) return null
    // The longest name wins, so when both `server` and `server.port` bind, `server.port` is
    // chosen. On equal lengths the first key in the list is kept.
    return filterMatchingKeys(getAllMetaConfigKeys(module), configKey, module).maxByOrNull { it.name.length }
  }

  /** The key declared under exactly this name in the module; null when none is. */
  fun findCanonicalApplicationMetaConfigKey(module: Module?, configKey: String): MetaConfigKey? {
    if (module == null) return null
    // This is an exact name match with no relaxed forms. On duplicate names the first declared key
    // wins.
    return getAllMetaConfigKeys(module).firstOrNull { it.name == configKey }
  }

  /** How key names written in config files are compared with declared keys. */
  interface ConfigKeyNameBinder {
    /** Whether [configKeyText], as written in a config file, stands for [key] (or one of its map or list entries). */
    fun bindsTo(key: MetaConfigKey, configKeyText: String): Boolean

    /** Whether a part of a written key matches a part of a declared key. */
    fun matchesPart(keyPart: String, text: String): Boolean

    /** Whether [prefixText], as typed so far, begins the name of [key]. */
    fun matchesPrefix(key: MetaConfigKey, prefixText: String): Boolean = key.name.startsWith(prefixText)

    /** The property of the key's value that [configKeyText] names through [keyProperty], or null when it names none. */
    fun bindsToKeyProperty(key: MetaConfigKey, keyProperty: String?, configKeyText: String): String? = null
  }
}
