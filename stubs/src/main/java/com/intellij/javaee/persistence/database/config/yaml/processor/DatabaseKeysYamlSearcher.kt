// Stand-in for the database plug-in's DatabaseKeysYamlSearcher: finds the key-values of a YAML document that stand
// for data source prefixes, however the prefix is split into nested keys.
package com.intellij.javaee.persistence.database.config.yaml.processor

import com.intellij.persistence.database.ConfigKeyPrefix
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

class DatabaseKeysYamlSearcher(private val rootKeyValues: List<YAMLKeyValue>, private val prefixes: List<ConfigKeyPrefix>) {
  /** The key-values whose qualified name is one of the prefixes. */
  fun search(): List<YAMLKeyValue> {
    val result = ArrayList<YAMLKeyValue>()
    fun visit(keyValue: YAMLKeyValue) {
      val name = qualifiedKeyName(keyValue)
      when {
        prefixes.any { it.prefixString == name } -> result.add(keyValue)
        prefixes.any { it.prefixString.startsWith("$name.") } -> (keyValue.value as? YAMLMapping)?.keyValues?.forEach(::visit)
      }
    }
    rootKeyValues.forEach(::visit)
    return result
  }
}
