package com.intellij.quarkus.config.datasource

import com.intellij.lang.properties.psi.Property
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.KeyPrefixInfo
import com.intellij.psi.PsiElement
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsMetaConfigKeyManager

/** Whether the module uses Quarkus; without a module, whether the project does. */
fun hasQuarkus(module: Module?, project: Project? = null): Boolean =
  if (module != null) QuarkusUtils.hasQuarkusLibrary(module) else project != null && QuarkusUtils.hasQuarkusLibrary(project)

/** Whether the property configures a data source of the type; a profile before the key does not count. */
fun Property.belongsToQuarkusConfig(configType: QsDataSourceConfigType): Boolean =
  key?.let { configType.isApplicableKey(QsConfigUtils.trimProfile(it)) } ?: false

/** A config element with the key prefix of the data source it belongs to. */
data class PropertyInfo(val property: PsiElement, val prefixInfo: KeyPrefixInfo)

/**
 * The key prefix of the data source that the key configures, and the data source's name when it is not
 * the default one: `quarkus.redis.cache.hosts` gives `quarkus.redis.cache` named `cache`, and
 * `quarkus.redis.hosts` gives `quarkus.redis`. A part after the prefix belongs to the default data source
 * when the type lists it or the module declares the key. Null when the key is not of the type.
 */
fun getPrefixInfo(key: String, configType: QsDataSourceConfigType, module: Module): KeyPrefixInfo? {
  /**
   * A profile before the key is trimmed first, so profiled keys find the same prefix as plain
   * ones.
   */
  val trimmedKey = QsConfigUtils.trimProfile(key)
  /**
   * The trailing dot keeps quarkus.redisx.hosts from matching the prefix quarkus.redis.
   */
  val prefix = configType.prefixes.firstOrNull { trimmedKey.startsWith(it.prefixString + ".") }?.prefixString ?: return null
  if (!configType.hasNamedDatasource) return KeyPrefixInfo(prefix)
  /**
   * The added 1 skips the dot after the prefix.
   */
  val rest = trimmedKey.substring(prefix.length + 1)
  /**
   * A quoted name runs to its closing quote, dots included: "a.b".hosts gives "a.b". With no
   * closing quote, indexOf gives -1, the substring is empty and the key is refused.
   */
  val name = if (rest.startsWith('"')) rest.substring(0, rest.indexOf('"', 1) + 1).ifEmpty { return null } else rest.substringBefore('.')
  /**
   * name equal to rest means nothing follows it, as with quarkus.redis.hosts, so the key belongs
   * to the default data source.
   */
  if (name == rest || name in configType.defaultKeys || isDeclaredKey(trimmedKey, module)) return KeyPrefixInfo(prefix)
  /**
   * Quotes stay in the prefix, which must match the key text, but are removed from the name.
   */
  return KeyPrefixInfo("$prefix.$name", name.removeSurrounding("\""))
}

private fun isDeclaredKey(key: String, module: Module): Boolean =
  QsMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module).any { it.name.equals(key, ignoreCase = true) }
