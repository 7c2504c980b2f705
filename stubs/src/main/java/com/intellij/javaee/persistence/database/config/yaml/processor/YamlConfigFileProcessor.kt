// Stand-in for the database plug-in's YamlConfigFileProcessor: finds the data sources that a YAML config file
// declares, document by document.
package com.intellij.javaee.persistence.database.config.yaml.processor

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceProvider
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLMapping

abstract class YamlConfigFileProcessor<T, I> {
  abstract val dataSourceProvider: ConfigDataSourceProvider<T, I>

  abstract val supportedDataSourceTypes: List<T>

  abstract fun isApplicable(module: Module?, project: Project?): Boolean

  /** The candidates of the top-level key-values of each document, by document index. */
  abstract fun collectDataSourceCandidates(keyValuesByDocument: Map<Int, List<YAMLKeyValue>>, module: Module): List<ConfigDataSourceCandidate<T, I>>

  fun process(module: Module, file: YAMLFile): List<ConfigDataSourceCandidate<T, I>> {
    if (!isApplicable(module, module.project)) return emptyList()
    val byDocument = file.documents.withIndex().associate { (index, document) ->
      index to ((document.topLevelValue as? YAMLMapping)?.keyValues?.toList() ?: emptyList())
    }
    return collectDataSourceCandidates(byDocument, module)
  }
}

private typealias YAMLKeyValue = org.jetbrains.yaml.psi.YAMLKeyValue
