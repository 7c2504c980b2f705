/*
 * Turns a Quarkus Redis data source candidate into database configs. getConfigs looks up the Redis
 * driver and collects the hosts and password values for the candidate's document. retrieveUrls
 * splits the hosts value into URLs, or falls back to the driver's sample URL. Each URL becomes one
 * RecognizedDatabaseConfig.
 */
package com.intellij.quarkus.config.datasource

import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.RecognizedDatabaseConfig
import com.intellij.persistence.database.config.impl.DataSourceKeyType
import com.intellij.persistence.database.config.impl.urlParser.DatabaseType
import com.intellij.persistence.database.config.impl.urlParser.DatabaseUrl
import com.intellij.persistence.database.config.impl.urlParser.RawDatabaseUrl
import com.intellij.persistence.database.config.impl.urlParser.findDatabaseDriver
import com.intellij.persistence.database.config.impl.urlParser.parseToCommonDatabaseUrl

class QsRedisDataSourceConfigProvider : QsConfigProvider() {
  override fun getConfigs(
    fileInfo: ConfigurationFileInfo,
    propertyInfo: DataSourcePropertyWithPrefixDataInfo,
  ): List<RecognizedDatabaseConfig> {
    // If no Redis driver is known, no configs are produced at all.
    val databaseDriver = findDatabaseDriver(DatabaseType.REDIS) ?: return emptyList()
    val valueSearcher = QsConfigPropertyValueSearcher(fileInfo, propertyInfo.documentId)
    val collectedEntries = collectValues(QsRedisDataSourcesKeyTypes.entries, propertyInfo, valueSearcher)
    val password = collectedEntries[QsRedisDataSourcesKeyTypes.QS_REDIS_PASSWORD]
    val serviceName = propertyInfo.keyPrefixInfo.databaseName ?: "redis"
    val defaultUrl = databaseDriver.sampleUrl

    return retrieveUrls(collectedEntries, defaultUrl).map { databaseUrl ->
      val host = databaseUrl.host() ?: "localhost"
      // A URL without its own item name is named serviceName@host. For example, an unnamed data
      // source whose URL has no host gets redis@localhost.
      val factoryName = databaseUrl.dataSourceItemName() ?: "${serviceName}@$host"
      // A password taken from the URL wins over the collected password property.
      RecognizedDatabaseConfig(databaseUrl.toDbDialogUrl(), databaseDriver.driverClass.orEmpty(), databaseUrl.username(), databaseUrl.password() ?: password, factoryName)
    }
  }

  private fun retrieveUrls(collectedEntries: Map<DataSourceKeyType, String>, defaultUrl: String): Set<DatabaseUrl> {
    val hosts = collectedEntries[QsRedisDataSourcesKeyTypes.QS_REDIS_HOSTS]

    return if (hosts == null) {
      // Without a hosts value only the sample URL is used. If it fails to parse, the set is empty.
      setOfNotNull(parseToCommonDatabaseUrl(defaultUrl))
    } else {
      // The hosts value is a comma-separated list. Entries are trimmed and blank ones dropped, so
      // "a, ,b" gives two URLs.
      hosts.split(",")
        .map { url -> url.trim() }
        .filter { it.isNotBlank() }
        .map { url ->
          val commonUrl = parseToCommonDatabaseUrl(url)?.copy(driverPrefix = "jdbc:redis")
          // An entry that fails to parse is kept as a raw Redis URL instead of being dropped.
          commonUrl ?: RawDatabaseUrl(DatabaseType.REDIS, "0", url)
        }
        .toSet()
    }
  }
}
