/*
 * Finds data source definitions in YAML config files for Quarkus. collectDataSourceCandidates
 * works one document at a time. It unwraps profile sections, searches the roots for each supported
 * type's prefixes, and maps the children of matched keys to prefix info. It then groups them by
 * prefix and makes one candidate per group from its first property. The provider and the type list
 * are fixed for each instance.
 */
package com.intellij.quarkus.config.yaml.datasource

import com.intellij.javaee.persistence.database.config.yaml.processor.DatabaseKeysYamlSearcher
import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.javaee.persistence.database.config.yaml.processor.getChildrenYamlKeyValue
import com.intellij.javaee.persistence.database.config.yaml.processor.retrieveGutterElementWithSpecifiedDatabase
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.config.datasource.PropertyInfo
import com.intellij.quarkus.config.datasource.QsDataSourceConfigType
import com.intellij.quarkus.config.datasource.QsDataSourceProvider
import com.intellij.quarkus.config.datasource.getPrefixInfo
import com.intellij.quarkus.config.datasource.hasQuarkus
import org.jetbrains.yaml.psi.YAMLKeyValue

class QsYamlFileProcessor : YamlConfigFileProcessor<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override fun isApplicable(module: Module?, project: Project?): Boolean = hasQuarkus(module, project)

  override val dataSourceProvider: ConfigDataSourceProvider<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    QsDataSourceProvider()

  /**
   * Holds every enum entry, so each document is searched for every data source type.
   */
  override val supportedDataSourceTypes: List<QsDataSourceConfigType> = QsDataSourceConfigType.entries

  override fun collectDataSourceCandidates(
    keyValuesByDocument: Map<Int, List<YAMLKeyValue>>,
    module: Module
  ): List<ConfigDataSourceCandidate<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>> {

    // The map key is the document index, which is carried into each candidate made from that
    // document.
    return keyValuesByDocument.flatMap { (document, rootKeyValues) ->
      val rootsKeyValuesWithoutProfile = getRootsWithTrimmedProfile(rootKeyValues)

      // Each type gets exactly one entry; an empty search result later produces no candidates for
      // that type.
      val map = supportedDataSourceTypes.associateWith { dataSourceType ->
        DatabaseKeysYamlSearcher(rootsKeyValuesWithoutProfile, dataSourceType.prefixes).search()
      }
      map.entries.flatMap { (dataSourceType, rootFirstLevelKeyValue) ->
        getCandidates(rootFirstLevelKeyValue, dataSourceType, document, module)
      }
    }
  }

  /**
   * A root key starting with "%" is a profile section, such as "%dev:" with a nested "quarkus:".
   * Its child key-values stand in as roots, so profiled settings are searched like unprofiled
   * ones. A profile key with no mapping value contributes nothing.
   */
  private fun getRootsWithTrimmedProfile(rootKeyValues: List<YAMLKeyValue>) = rootKeyValues.flatMap {
    if (!it.keyText.startsWith("%")) listOf(it)
    else PsiTreeUtil.getChildrenOfType(it.value, YAMLKeyValue::class.java)?.asList() ?: emptyList()
  }

  private fun getCandidates(
    firstLevelYamlKeyValues: List<YAMLKeyValue>,
    configType: QsDataSourceConfigType,
    document: Int,
    module: Module
  ): List<ConfigDataSourceCandidate<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>> {
    if (firstLevelYamlKeyValues.isEmpty()) return emptyList()

    // Properties whose qualified name gives no prefix info for this type are dropped.
    val allPropertiesForDataSourceType = getChildrenYamlKeyValue(firstLevelYamlKeyValues).mapNotNull {
      val name = ConfigYamlUtils.getQualifiedConfigKeyName(it)
      val prefixInfo = getPrefixInfo(name, configType, module) ?: return@mapNotNull null
      PropertyInfo(it, prefixInfo)
    }
    // Each distinct prefix forms its own group, so properties of different data sources are kept
    // apart.
    val propertiesPerDataSourceName = allPropertiesForDataSourceType.groupBy { it.prefixInfo.prefix }

    return propertiesPerDataSourceName.values.mapNotNull { properties ->
      val propertyInfo = properties.firstOrNull() ?: return@mapNotNull null
      // The cast matches the YAMLKeyValue stored at construction. A group whose property yields no
      // gutter element produces no candidate.
      val gutterElement = retrieveGutterElementWithSpecifiedDatabase(propertyInfo.property as YAMLKeyValue, propertyInfo.prefixInfo)
                          ?: return@mapNotNull null
      ConfigDataSourceCandidate(DataSourcePropertyWithPrefixDataInfo(gutterElement, document, propertyInfo.prefixInfo), configType)
    }
  }
}
