/*
 * Lists the Redis key suffixes, hosts and password, that the Redis config provider collects.
 */
package com.intellij.quarkus.config.datasource

import com.intellij.persistence.database.config.impl.DataSourceKeyType

enum class QsRedisDataSourcesKeyTypes(override val keys: List<String>) : DataSourceKeyType {
  QS_REDIS_HOSTS(listOf("hosts")),
  QS_REDIS_PASSWORD(listOf("password")),
}
