/*
 * Finds data source candidates in Quarkus properties files and decides which properties belong to
 * each. collectDatasourceCandidatesInfo sorts each document's properties by the first config type
 * they match. getCandidates then groups them by their resolved key prefix and makes one candidate
 * per non-empty prefix. belongsToConfig later checks a property against such a candidate by config
 * type and prefix. getDocuments treats the whole file as a single document with id 0.
 */
package com.intellij.quarkus.config.datasource

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.KeyPrefixInfo
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigFileProcessor

class QsPropertiesConfigFileProcessor: PropertiesConfigFileProcessor<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override val dataSourceProvider: ConfigDataSourceProvider<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> = QsDataSourceProvider()
  /**
   * Every config type entry is supported, and it is the same list that
   * collectDatasourceCandidatesInfo searches.
   */
  override val supportedDataSourceTypes: List<QsDataSourceConfigType> = QsDataSourceConfigType.entries

  override fun isApplicable(module: Module?, project: Project?): Boolean = hasQuarkus(module, project)

  override fun belongsToConfig(
    property: Property,
    candidate: ConfigDataSourceCandidate<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>,
  ): Boolean = property.belongsToQuarkusConfig(candidate.configType) && checkPrefix(property, candidate)

  private fun checkPrefix(
    property: Property,
    candidate: ConfigDataSourceCandidate<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>,
  ): Boolean {
    // Properties without a key never belong to any candidate.
    val propertyKey = property.key ?: return false
    if (!propertyKey.startsWith(candidate.info.keyPrefixInfo.prefix)) return false
    // When the candidate names a database, a prefix match is enough.
    if (candidate.info.keyPrefixInfo.databaseName != null) return true

    // Without a database name, the prefix resolved for the key itself must match the candidate's prefix
    val module = candidate.info.module ?: return true
    // If the candidate has no module, the prefix cannot be resolved again, so the plain prefix
    // match above is accepted.
    val foundPrefix = getPrefixInfo(propertyKey, candidate.configType, module)

    // A key for which no prefix resolves fails, because null never equals the candidate's prefix.
    return foundPrefix?.prefix == candidate.info.keyPrefixInfo.prefix
  }

  override fun collectDatasourceCandidatesInfo(
    propertiesByDocument: Map<MicroservicePropertiesDocument, List<Property>>,
    module: Module,
  ): Map<MicroservicePropertiesDocument, List<ConfigDataSourceCandidate<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>>> =
    propertiesByDocument.mapValues { (document, properties) ->
      val propertiesByConfigType = properties.groupBy { property -> QsDataSourceConfigType.entries.find { property.belongsToQuarkusConfig(it) } }
      // Properties that match no config type are grouped under a null key, which getCandidates
      // skips.
      getCandidates(propertiesByConfigType, document.documentId, module)
    }

  private fun getCandidates(
    propertiesByConfigType: Map<QsDataSourceConfigType?, List<Property>>,
    docId: Int,
    module: Module,
  ): List<ConfigDataSourceCandidate<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>> {
    if (propertiesByConfigType.isEmpty()) return emptyList()

    // Each config type produces its own candidates, and the results are flattened into one list.
    return propertiesByConfigType.flatMap { (configType, properties) ->
      configType ?: return@flatMap emptyList()

      properties
        .mapNotNull { property ->
          property.key?.let { propertyKey ->
            val prefixInfo = getPrefixInfo(propertyKey, configType, module)
            // Keys for which getPrefixInfo resolves no prefix are dropped before grouping.
            prefixInfo?.let { PropertyInfo(property, it) }
          }
        }
        .groupBy { it.prefixInfo.prefix }
        .mapNotNull { (prefix, properties) ->
          if (properties.isEmpty() || prefix.isEmpty()) return@mapNotNull null
          // Groups with an empty prefix were discarded above. The first property of each group
          // stands for the candidate, and its database name is used for the whole group. For
          // example, two properties whose keys resolve to the same prefix give a single candidate.
          val info = properties.first()
          val foundPrefix = DataSourcePropertyWithPrefixDataInfo(info.property, docId, KeyPrefixInfo(prefix, info.prefixInfo.databaseName), module)

          ConfigDataSourceCandidate(foundPrefix, configType)
        }
    }
  }

  /**
   * Each candidate built from this file carries document id 0.
   */
  override fun getDocuments(module: Module, file: PropertiesFileImpl): List<MicroservicePropertiesDocument> =
    listOf(MicroservicePropertiesDocument(file.properties, 0))
}
