package com.intellij.quarkus.config.datasource

import com.intellij.persistence.database.ConfigDataSourceType
import com.intellij.persistence.database.ConfigKeyPrefix

/**
 * The kinds of data source that Quarkus config files declare, with the keys that declare them and the
 * provider that reads their connection settings. Named data sources put their name after the prefix
 * (`quarkus.redis.cache.hosts`); the default one has its keys right after it (`quarkus.redis.hosts`).
 */
enum class QsDataSourceConfigType(
  prefix: String,
  val hasNamedDatasource: Boolean,
  /** The first key parts after the prefix that belong to the default data source. */
  val defaultKeys: Set<String>,
  val configProvider: QsConfigProvider,
) : ConfigDataSourceType {
  /**
   * With hasNamedDatasource, getPrefixInfo reads a name after the prefix, unless that first part
   * is one of these default keys.
   */
  REDIS("quarkus.redis", true, setOf("hosts", "password", "client-type", "database", "max-pool-size", "timeout", "tls"),
        QsRedisDataSourceConfigProvider());

  /**
   * getPrefixInfo matches each prefix followed by a dot.
   */
  override val prefixes: List<ConfigKeyPrefix> = listOf(ConfigKeyPrefix(prefix))
}
