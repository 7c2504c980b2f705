package com.intellij.quarkus.config

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager

/**
 * Binds keys written in Quarkus config files to declared keys: a plain key by its name; a map key also with
 * an entry after it (`quarkus.log.category."io.quarkus".level`); a list key also with an index
 * (`servers[0]`).
 */
object QsConfigKeyNameBinder : MetaConfigKeyManager.ConfigKeyNameBinder {
  override fun bindsTo(key: MetaConfigKey, configKeyText: String): Boolean {
    val name = key.name
    // Keys match ignoring case, both exactly and as a prefix below.
    if (configKeyText.equals(name, ignoreCase = true)) return true
    if (!configKeyText.startsWith(name, ignoreCase = true)) return false
    val rest = configKeyText.substring(name.length)
    return when {
      // quarkus.x.servers[0] binds to quarkus.x.servers; whatever follows the name must open with
      // a bracket.
      key.isAccessType(MetaConfigKey.AccessType.INDEXED) -> rest.startsWith("[")
      // A bare trailing dot names no entry, so text must follow it.
      key.isAccessType(*MetaConfigKey.AccessType.MAP_GROUP) -> rest.startsWith(".") && rest.length > 1
      else -> false
    }
  }

  override fun matchesPart(keyPart: String, text: String): Boolean = keyPart.equals(text, ignoreCase = true)
}
