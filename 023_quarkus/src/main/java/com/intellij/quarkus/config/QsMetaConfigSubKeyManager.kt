package com.intellij.quarkus.config

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.openapi.module.Module

/**
 * The keys inside the entries of one map or list key, named relative to the entry.
 */
class QsMetaConfigSubKeyManager(private val parent: QsMetaConfigKey) : MetaConfigKeyManager() {
  /**
   * Sub keys bind to written keys by the same rules as top-level keys.
   */
  override fun getConfigKeyNameBinder(module: Module): ConfigKeyNameBinder = QsConfigKeyNameBinder

  /**
   * Without a module there is nothing to resolve sub keys against, so there are none.
   */
  override fun getAllMetaConfigKeys(module: Module?): List<MetaConfigKey> = module?.let { parent.getSubKeys(it) } ?: emptyList()
}
