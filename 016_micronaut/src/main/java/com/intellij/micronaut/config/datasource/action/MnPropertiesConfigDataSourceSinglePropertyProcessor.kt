/*
 * Turns properties from a Micronaut properties file into data source entries tagged with the
 * matching connection prefix. isApplicable requires Micronaut, getDocuments supplies the
 * properties with a document id, and convertToInfo turns one property into an entry for one config
 * type. MnDataSourceProvider is the provider handed to the inherited processor.
 */
package com.intellij.micronaut.config.datasource.action

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.micronaut.config.datasource.MnDataSourceConfigType
import com.intellij.micronaut.config.datasource.MnDataSourceProvider
import com.intellij.micronaut.config.datasource.hasMicronaut
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.DataSourcePropertyWithPrefixDataInfo
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigDataSourceSinglePropertyProcessor

internal class MnPropertiesConfigDataSourceSinglePropertyProcessor : PropertiesConfigDataSourceSinglePropertyProcessor<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo>() {
  override val dataSourceProvider: ConfigDataSourceProvider<MnDataSourceConfigType, DataSourcePropertyWithPrefixDataInfo> =
    MnDataSourceProvider()

  /**
   * Every Micronaut config type is supported, so adding an enum entry makes it available here with
   * no further change.
   */
  override val supportedDataSourceTypes: List<MnDataSourceConfigType> = MnDataSourceConfigType.entries

  override fun isApplicable(module: Module?, project: Project?): Boolean = hasMicronaut(module, project)

  /**
   * Returns null when the property has no key or the type finds no applicable prefix in it, so
   * such a property yields no entry for this type.
   */
  override fun convertToInfo(property: Property, documentId: Int, type: MnDataSourceConfigType): DataSourcePropertyWithPrefixDataInfo? {
    val propertyKey = property.key ?: return null
    val prefix = type.tryToRetrieveApplicablePrefixRegexp(propertyKey) ?: return null
    return DataSourcePropertyWithPrefixDataInfo(property, documentId, prefix)
  }

  /**
   * A properties file is one flat document, so the whole property list is wrapped once with
   * document id 0.
   */
  override fun getDocuments(module: Module, file: PropertiesFileImpl): List<MicroservicePropertiesDocument> = listOf(
    MicroservicePropertiesDocument(
      file.properties,
      0
    )
  )

}
