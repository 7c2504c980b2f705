// Stand-in for the database plug-in's YamlConfigSinglePropertyProcessor: finds the data source that one key of a YAML
// config file declares.
package com.intellij.javaee.persistence.database.config.yaml.processor

import com.intellij.openapi.module.Module
import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor
import com.intellij.persistence.database.ConfigDataSourceType
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue

abstract class YamlConfigSinglePropertyProcessor<T : ConfigDataSourceType, I> : ConfigDataSourceSinglePropertyProcessor<T, I>() {
  abstract fun convertToInfo(property: YAMLKeyValue, documentId: Int, type: T): I?

  /** The data source that the key declares, or null. */
  fun process(module: Module, property: YAMLKeyValue): I? {
    if (!isApplicable(module, module.project)) return null
    val type = findFirstApplicableConfigType(qualifiedKeyName(property)) ?: return null
    val documents = (property.containingFile as? YAMLFile)?.documents ?: return null
    var parent = property.parent
    while (parent != null && parent !is YAMLDocument) parent = parent.parent
    return convertToInfo(property, documents.indexOf(parent).coerceAtLeast(0), type)
  }
}
