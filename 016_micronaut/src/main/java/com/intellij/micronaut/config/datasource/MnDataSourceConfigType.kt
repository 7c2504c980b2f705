package com.intellij.micronaut.config.datasource

import com.intellij.persistence.database.ConfigDataSourceType
import com.intellij.persistence.database.ConfigKeyPrefix
import com.intellij.persistence.database.KeyPrefixInfo

/**
 * The kinds of data source that Micronaut config files declare. Named data sources put their name after the prefix
 * (`datasources.default.url`); a default one of a kind without names has its keys right after it (`mongodb.uri`).
 */
enum class MnDataSourceConfigType(private val prefix: String, private val named: Boolean) : ConfigDataSourceType {
  JDBC("datasources", true),
  R2DBC("r2dbc.datasources", true),
  MONGODB("mongodb", false),
  MONGODB_SERVERS("mongodb.servers", true),
  REDIS("redis", false),
  REDIS_SERVERS("redis.servers", true);

  override val prefixes: List<ConfigKeyPrefix> = listOf(ConfigKeyPrefix(prefix))

  /**
   * The prefix of the data source that a key (or a key path ending with '.') configures: the kind's prefix and the
   * data source's name (`datasources.default` for `datasources.default.url`); null for keys of other kinds.
   */
  fun tryToRetrieveApplicablePrefixRegexp(key: String): KeyPrefixInfo? {
    // The trailing dot keeps mongodbx.uri from matching mongodb.
    if (!key.startsWith("$prefix.")) return null
    val rest = key.substring(prefix.length + 1)
    if (!named) {
      // mongodb.servers.a.uri belongs to MONGODB_SERVERS only, not to MONGODB; mongodb. alone
      // gives nothing.
      if (rest.isEmpty() || entries.any { it != this && it.prefix.startsWith("$prefix.") && key.startsWith("${it.prefix}.") }) return null
      return KeyPrefixInfo(prefix)
    }
    val name = rest.substringBefore('.')
    // A named source needs a name and something after it: datasources.default gives null,
    // datasources.default. gives datasources.default named default.
    if (name.isEmpty() || !rest.contains('.')) return null
    return KeyPrefixInfo("$prefix.$name", name)
  }
}
