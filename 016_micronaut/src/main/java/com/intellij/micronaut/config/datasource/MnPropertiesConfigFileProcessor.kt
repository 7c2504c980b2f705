package com.intellij.micronaut.config.datasource

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigFileProcessor

/**
 * Finds the data sources that a Micronaut properties file declares: one for each data source prefix its keys use, at
 * the first of those keys.
 */
class MnPropertiesConfigFileProcessor : PropertiesConfigFileProcessor<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override val dataSourceProvider: ConfigDataSourceProvider<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> = MnDataSourceProvider()

  /**
   * Every kind is searched, named and unnamed.
   */
  override val supportedDataSourceTypes: List<MnDataSourceConfigType> = MnDataSourceConfigType.entries

  override fun isApplicable(module: Module?, project: Project?): Boolean = hasMicronaut(module, project)

  override fun belongsToConfig(property: Property,
                               candidate: ConfigDataSourceCandidate<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>): Boolean {
    val key = property.key ?: return false
    // A property belongs when its key maps to the candidate's data source prefix;
    // datasources.default.username belongs to datasources.default.
    return candidate.configType.tryToRetrieveApplicablePrefixRegexp(key)?.prefix == candidate.info.keyPrefixInfo.prefix
  }

  /**
   * One candidate per document, type and data source prefix, placed at the first property using
   * that prefix; keys of no type give none.
   */
  override fun collectDatasourceCandidatesInfo(propertiesByDocument: Map<MicroservicePropertiesDocument, List<Property>>, module: Module)
    : Map<MicroservicePropertiesDocument, List<ConfigDataSourceCandidate<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>>> =
    propertiesByDocument.mapValues { (document, properties) ->
      supportedDataSourceTypes.flatMap { type ->
        properties.mapNotNull { property -> property.key?.let { type.tryToRetrieveApplicablePrefixRegexp(it) }?.let { property to it } }
          .distinctBy { (_, prefix) -> prefix.prefix }
          .map { (property, prefix) -> ConfigDataSourceCandidate(DataSourcePropertyWithPrefixDataInfo(property, document.documentId, prefix, module), type) }
      }
    }

  /**
   * The whole file is one document, with id 0.
   */
  override fun getDocuments(module: Module, file: PropertiesFileImpl): List<MicroservicePropertiesDocument> =
    listOf(MicroservicePropertiesDocument(file.properties, 0))
}
