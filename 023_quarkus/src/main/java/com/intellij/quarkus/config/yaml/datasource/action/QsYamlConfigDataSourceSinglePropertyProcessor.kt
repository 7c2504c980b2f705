/*
 * Recognizes data source settings in Quarkus YAML config and turns a matching key-value node into
 * a DataSourcePropertyWithPrefixDataInfo for the inherited YAML processing. It applies only where
 * hasQuarkus accepts the module or project, and every QsDataSourceConfigType entry is a candidate
 * type. Conversion takes the qualified key of the node's first child and the node's module and
 * passes both, with the type, to getPrefixInfo. A missing piece at any step gives null, so the
 * node is not reported.
 */
package com.intellij.quarkus.config.yaml.datasource.action

import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigSinglePropertyProcessor
import com.intellij.javaee.persistence.database.config.yaml.processor.getChildrenYamlKeyValue
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.datasource.QsDataSourceConfigType
import com.intellij.quarkus.config.datasource.QsDataSourceProvider
import com.intellij.quarkus.config.datasource.getPrefixInfo
import com.intellij.quarkus.config.datasource.hasQuarkus
import org.jetbrains.yaml.psi.YAMLKeyValue

internal class QsYamlConfigDataSourceSinglePropertyProcessor :
  YamlConfigSinglePropertyProcessor<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override val dataSourceProvider: ConfigDataSourceProvider<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> = QsDataSourceProvider()
  override val supportedDataSourceTypes: List<QsDataSourceConfigType> = QsDataSourceConfigType.entries

  /**
   * Only the key handed to the inherited lookup changes (it goes through QsConfigUtils.trimProfile
   * first); the matching rules stay those of the base class.
   */
  override fun findFirstApplicableConfigType(key: String): QsDataSourceConfigType? =
    super.findFirstApplicableConfigType(QsConfigUtils.trimProfile(key))

  override fun isApplicable(module: Module?, project: Project?): Boolean {
    return hasQuarkus(module, project)
  }

  override fun convertToInfo(
    property: YAMLKeyValue,
    documentId: Int,
    type: QsDataSourceConfigType,
  ): DataSourcePropertyWithPrefixDataInfo? {
    val fullKey = ConfigYamlUtils.getQualifiedConfigKeyName(property)
    // When the node's full key equals one of a named-data-source type's prefixes exactly, the node
    // is that prefix itself rather than a data source entry, so it is skipped.
    if (type.hasNamedDatasource && type.prefixes.any { it.prefixString == fullKey }) return null

    // Prefix data comes from the first child's qualified key, not the node's own, so a node
    // without children yields null.
    val childKey = getChildrenYamlKeyValue(listOf(property)).firstOrNull()?.let { ConfigYamlUtils.getQualifiedConfigKeyName(it) }
                   ?: return null
    val module = ModuleUtilCore.findModuleForPsiElement(property) ?: return null
    val prefixInfo = getPrefixInfo(childKey, type, module) ?: return null

    return DataSourcePropertyWithPrefixDataInfo(property, documentId, prefixInfo, module)
  }
}
