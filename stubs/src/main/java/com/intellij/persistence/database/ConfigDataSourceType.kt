// Stand-in for the database plug-in's config data source type: a kind of data source that config files declare,
// known by the prefixes of its keys.
package com.intellij.persistence.database

interface ConfigDataSourceType {
  val prefixes: List<ConfigKeyPrefix>

  /** Whether the key configures a data source of this type. */
  fun isApplicableKey(key: String): Boolean = prefixes.any { key == it.prefixString || key.startsWith(it.prefixString + ".") }
}
