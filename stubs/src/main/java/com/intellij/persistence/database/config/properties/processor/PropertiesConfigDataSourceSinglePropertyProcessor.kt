// Stand-in for the database plug-in's PropertiesConfigDataSourceSinglePropertyProcessor: finds the data source that
// one property of a properties config file declares.
package com.intellij.persistence.database.config.properties.processor

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.module.Module
import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor
import com.intellij.persistence.database.ConfigDataSourceType

abstract class PropertiesConfigDataSourceSinglePropertyProcessor<T : ConfigDataSourceType, I> : ConfigDataSourceSinglePropertyProcessor<T, I>() {
  abstract fun convertToInfo(property: Property, documentId: Int, type: T): I?

  abstract fun getDocuments(module: Module, file: PropertiesFileImpl): List<MicroservicePropertiesDocument>

  /** The data source that the property declares, or null. */
  fun process(module: Module, property: Property): I? {
    if (!isApplicable(module, module.project)) return null
    val file = property.containingFile as? PropertiesFileImpl ?: return null
    val key = property.key ?: return null
    val type = findFirstApplicableConfigType(key) ?: return null
    val document = getDocuments(module, file).firstOrNull { property in it.properties } ?: return null
    return convertToInfo(property, document.documentId, type)
  }
}
