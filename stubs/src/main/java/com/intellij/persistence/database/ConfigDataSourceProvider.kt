// Stand-in for the database plug-in's ConfigDataSourceProvider: reads the connection settings of found data sources.
package com.intellij.persistence.database

interface ConfigDataSourceProvider<T, I> {
  fun getConfigs(fileInfo: ConfigurationFileInfo, candidate: ConfigDataSourceCandidate<T, I>): List<RecognizedDatabaseConfig>
}
