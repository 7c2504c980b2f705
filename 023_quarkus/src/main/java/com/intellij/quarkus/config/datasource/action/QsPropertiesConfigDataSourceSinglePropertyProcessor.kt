/*
 * Adapts the generic properties data source processor to Quarkus. It applies only when hasQuarkus
 * holds and offers every QsDataSourceConfigType. Keys go through trimProfile before the config
 * type is looked up. Each matching Property then becomes prefix-aware info tied to its module, and
 * each properties file is handed to the base class as one document.
 */
package com.intellij.quarkus.config.datasource.action

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigDataSourceSinglePropertyProcessor
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.datasource.QsDataSourceConfigType
import com.intellij.quarkus.config.datasource.QsDataSourceProvider
import com.intellij.quarkus.config.datasource.getPrefixInfo
import com.intellij.quarkus.config.datasource.hasQuarkus

internal class QsPropertiesConfigDataSourceSinglePropertyProcessor : PropertiesConfigDataSourceSinglePropertyProcessor<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {

  override val dataSourceProvider: ConfigDataSourceProvider<QsDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    QsDataSourceProvider()

  override val supportedDataSourceTypes: List<QsDataSourceConfigType> = QsDataSourceConfigType.entries

  override fun isApplicable(module: Module?, project: Project?): Boolean = hasQuarkus(module, project)

  /**
   * The inherited lookup only ever sees the result of trimProfile, never the raw key.
   */
  override fun findFirstApplicableConfigType(key: String): QsDataSourceConfigType? {
    val trimmed = QsConfigUtils.trimProfile(key)
    return super.findFirstApplicableConfigType(trimmed)
  }

  override fun convertToInfo(property: Property,
                             documentId: Int,
                             type: QsDataSourceConfigType): DataSourcePropertyWithPrefixDataInfo? {
    // Returns null, so the property is skipped, when it has no key, lies outside any module, or
    // getPrefixInfo finds no prefix for this type.
    val key = property.key ?: return null
    val module = ModuleUtilCore.findModuleForPsiElement(property) ?: return null
    val prefix = getPrefixInfo(key, type, module) ?: return null
    return DataSourcePropertyWithPrefixDataInfo(property, documentId, prefix, module)
  }

  /**
   * The whole file becomes a single document numbered 0 holding all its properties; the module
   * argument is not used.
   */
  override fun getDocuments(module: Module, file: PropertiesFileImpl): List<MicroservicePropertiesDocument> {
    val properties = file.properties
    return listOf(MicroservicePropertiesDocument(properties, 0))
  }
}
