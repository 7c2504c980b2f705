// Stand-in for the database plug-in's PropertiesConfigFileProcessor: finds the data sources that a properties config
// file declares, document by document.
package com.intellij.persistence.database.config.properties.processor

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider

abstract class PropertiesConfigFileProcessor<T, I> {
  abstract val dataSourceProvider: ConfigDataSourceProvider<T, I>

  abstract val supportedDataSourceTypes: List<T>

  abstract fun isApplicable(module: Module?, project: Project?): Boolean

  /** Whether the property is part of the candidate's data source. */
  abstract fun belongsToConfig(property: Property, candidate: ConfigDataSourceCandidate<T, I>): Boolean

  abstract fun collectDatasourceCandidatesInfo(
    propertiesByDocument: Map<MicroservicePropertiesDocument, List<Property>>,
    module: Module,
  ): Map<MicroservicePropertiesDocument, List<ConfigDataSourceCandidate<T, I>>>

  abstract fun getDocuments(module: Module, file: PropertiesFileImpl): List<MicroservicePropertiesDocument>

  /** The data sources the file declares. */
  fun process(module: Module, file: PropertiesFileImpl): List<ConfigDataSourceCandidate<T, I>> {
    if (!isApplicable(module, module.project)) return emptyList()
    val documents = getDocuments(module, file).associateWith { it.properties }
    return collectDatasourceCandidatesInfo(documents, module).values.flatten()
  }
}
