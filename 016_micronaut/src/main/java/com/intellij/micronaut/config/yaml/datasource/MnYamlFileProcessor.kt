/*
 * Finds Micronaut data source definitions in parsed YAML config documents and turns each one into
 * a candidate for a gutter marker. For each document, every supported config type searches the
 * root key-values using its own prefixes. The child key-values of the matches are grouped by the
 * prefix their qualified names match. Each group that has a prefix and a gutter element becomes
 * one candidate, tagged with its document index and config type.
 */
package com.intellij.micronaut.config.yaml.datasource

import com.intellij.javaee.persistence.database.config.yaml.processor.DatabaseKeysYamlSearcher
import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.javaee.persistence.database.config.yaml.processor.getChildrenYamlKeyValue
import com.intellij.javaee.persistence.database.config.yaml.processor.retrieveGutterElementWithSpecifiedDatabase
import com.intellij.micronaut.config.datasource.MnDataSourceConfigType
import com.intellij.micronaut.config.datasource.MnDataSourceProvider
import com.intellij.micronaut.config.datasource.hasMicronaut
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import org.jetbrains.yaml.psi.YAMLKeyValue

internal class MnYamlFileProcessor : YamlConfigFileProcessor<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override val dataSourceProvider: ConfigDataSourceProvider<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    MnDataSourceProvider()

  /**
   * Every config type is searched in every document.
   */
  override val supportedDataSourceTypes: List<MnDataSourceConfigType> = MnDataSourceConfigType.entries

  override fun isApplicable(module: Module?, project: Project?): Boolean = module.hasMicronaut(project)

  /**
   * Map keys are document indices and values are that document's root key-values. Candidates are
   * returned in document order, then in config type order.
   */
  override fun collectDataSourceCandidates(
    keyValuesByDocument: Map<Int, List<YAMLKeyValue>>,
    module: Module
  ): List<ConfigDataSourceCandidate<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>> {
    val dataSourcePropertiesPerOwner =
      mutableListOf<ConfigDataSourceCandidate<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>>()
    // The key here is the document index, not document content.
    keyValuesByDocument.forEach { (document, rootKeyValues) ->
      val dataSourcePropertiesPerType: Map<MnDataSourceConfigType, List<YAMLKeyValue>> =
        supportedDataSourceTypes.associateWith { DatabaseKeysYamlSearcher(rootKeyValues, it.prefixes).search() }
      dataSourcePropertiesPerType.forEach { (configType, firstLevelYamlKeyValues) ->
        dataSourcePropertiesPerOwner.addAll(getCandidates(firstLevelYamlKeyValues, configType, document))
      }
    }
    return dataSourcePropertiesPerOwner
  }

  private fun getCandidates(
    firstLevelYamlKeyValues: List<YAMLKeyValue>,
    configType: MnDataSourceConfigType,
    document: Int
  ): List<ConfigDataSourceCandidate<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>> =
    if (firstLevelYamlKeyValues.isNotEmpty()) {
      // Children whose qualified name, with a trailing dot added, matches no prefix get a null
      // group key. Those groups are dropped below.
      firstLevelYamlKeyValues.getChildrenYamlKeyValue()
        .groupBy { configType.tryToRetrieveApplicablePrefixRegexp(ConfigYamlUtils.getQualifiedConfigKeyName(it).withDotAtTheEnd()) }
        .mapNotNull {
          // Two child keys under the same matched prefix share one group, so together they produce
          // a single candidate.
          it.key?.let { prefix ->
            val upperBoundMarker = it.value.firstOrNull()?.retrieveGutterElementWithSpecifiedDatabase(prefix)
            if (upperBoundMarker != null) {
              val dataInfo = DataSourcePropertyWithPrefixDataInfo(upperBoundMarker, document, prefix)
              ConfigDataSourceCandidate(dataInfo, configType)
            }
            else {
              // A group whose first key-value has no gutter element for this prefix produces no
              // candidate.
              null
            }
          }
        }
    }
    else {
      // When the search found no keys for this type, it contributes nothing.
      emptyList()
    }
}
