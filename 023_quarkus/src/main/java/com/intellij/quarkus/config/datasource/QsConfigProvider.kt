package com.intellij.quarkus.config.datasource

import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.RecognizedDatabaseConfig
import com.intellij.persistence.database.config.impl.DataSourceKeyType

/**
 * Reads the connection settings of one kind of Quarkus data source from a config file.
 */
abstract class QsConfigProvider {
  abstract fun getConfigs(fileInfo: ConfigurationFileInfo, propertyInfo: DataSourcePropertyWithPrefixDataInfo): List<RecognizedDatabaseConfig>

  /** The value of each setting that the data source's keys set: the first of the setting's keys, after the prefix, that has one. */
  protected fun collectValues(keyTypes: Collection<DataSourceKeyType>,
                              propertyInfo: DataSourcePropertyWithPrefixDataInfo,
                              valueSearcher: QsConfigPropertyValueSearcher): Map<DataSourceKeyType, String> {
    val prefix = propertyInfo.keyPrefixInfo.prefix
    // Settings with none of their keys set are left out of the map. Example: prefix quarkus.redis
    // and key hosts look up quarkus.redis.hosts.
    return keyTypes.mapNotNull { keyType ->
      keyType.keys.firstNotNullOfOrNull { valueSearcher.findValue("$prefix.$it") }?.let { keyType to it }
    }.toMap()
  }
}
