package com.intellij.quarkus.config.datasource

import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.RecognizedDatabaseConfig

/**
 * Reads the connection settings of a found Quarkus data source with the provider of its type.
 */
class QsDataSourceProvider : ConfigDataSourceProvider<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> {
  /**
   * The candidate's config type alone picks the provider; the file info and the candidate's prefix
   * info pass through unchanged.
   */
  override fun getConfigs(fileInfo: ConfigurationFileInfo,
                          candidate: ConfigDataSourceCandidate<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>): List<RecognizedDatabaseConfig> =
    candidate.configType.configProvider.getConfigs(fileInfo, candidate.info)
}
