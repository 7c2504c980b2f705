package com.intellij.micronaut.config.datasource

import com.intellij.micronaut.config.MnConfigValueSearcher
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.RecognizedDatabaseConfig
import com.intellij.persistence.database.config.impl.urlParser.DatabaseType
import com.intellij.persistence.database.config.impl.urlParser.findDatabaseDriver

/**
 * Reads the connection settings of a Micronaut data source from the module's config: the url (or uri), username,
 * password and driver class under its prefix.
 */
class MnDataSourceProvider : ConfigDataSourceProvider<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> {
  override fun getConfigs(fileInfo: ConfigurationFileInfo,
                          candidate: ConfigDataSourceCandidate<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>): List<RecognizedDatabaseConfig> {
    // The file's module wins; the candidate's module is the fallback.
    val module = fileInfo.module ?: candidate.info.module ?: return emptyList()
    val prefix = candidate.info.keyPrefixInfo.prefix
    fun value(vararg keys: String): String? =
      keys.firstNotNullOfOrNull { MnConfigValueSearcher(module, false, "$prefix.$it", documentId = candidate.info.documentId).findValueText() }
    // url is tried before uri; with neither there is no config.
    val url = value("url", "uri") ?: return emptyList()
    // An explicit driver class wins, then the default driver of Mongo and Redis kinds, else an
    // empty string.
    val driver = value("driver-class-name") ?: databaseTypeOf(candidate.configType)?.let { findDatabaseDriver(it)?.driverClass } ?: ""
    // Without a database name, the prefix, e.g. mongodb, names the source.
    val name = candidate.info.keyPrefixInfo.databaseName ?: prefix
    return listOf(RecognizedDatabaseConfig(url, driver, value("username"), value("password"), name))
  }

  private fun databaseTypeOf(type: MnDataSourceConfigType): DatabaseType? = when (type) {
    // Looked up by name so either MONGO or MONGODB matches; null when the enum has neither.
    MnDataSourceConfigType.MONGODB, MnDataSourceConfigType.MONGODB_SERVERS -> DatabaseType.entries.firstOrNull { it.name == "MONGO" || it.name == "MONGODB" }
    MnDataSourceConfigType.REDIS, MnDataSourceConfigType.REDIS_SERVERS -> DatabaseType.REDIS
    else -> null
  }
}
