/*
 * Builds a YAML meta class from a Helm Definition tree. At construction, each child definition
 * becomes a field whose required, deprecated and sequence flags copy the definition, and whose
 * type is chosen by getType. Children that have nested definitions recurse into further instances
 * named by a dotted path. A definition that allows any names also gets a catch-all string field.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.yaml.meta.model.Field
import org.jetbrains.yaml.meta.model.YamlAnything
import org.jetbrains.yaml.meta.model.YamlBooleanType
import org.jetbrains.yaml.meta.model.YamlIntegerType
import org.jetbrains.yaml.meta.model.YamlMetaClass
import org.jetbrains.yaml.meta.model.YamlMetaType
import org.jetbrains.yaml.meta.model.YamlStringType

open class HelmObjectMetaClass(typeName: String, private val def: Definition) : YamlMetaClass(typeName) {

  @NlsSafe
  fun getDescription(fieldName: String?): String? =
    if (fieldName != null) {
      def.definitions?.get(fieldName)?.description
    } else def.description

  init {
    def.definitions?.forEach { (fieldName, definition) ->
      Field(fieldName, getType(fieldName, definition)).apply {
        if (definition.required) {
          setRequired()
        }
        if (definition.deprecated) {
          setDeprecated()
        }
        if (definition.isSequence) {
          withMultiplicityMany()
        }
      }.also { field -> addFeature(field) }
    }
    if (def.anyNames) {
      Field("<any-name>", YamlStringType.getInstance()).apply { withAnyName() }
        .also { addFeature(it) }
    }
  }

  private fun getType(fieldName: String, definition: Definition): YamlMetaType {
    // A metatype names a class loaded by reflection, which must have a public constructor taking a
    // Definition, and it overrides any declared type.
    definition.metatype?.let { metatype ->
      return Class.forName(metatype).getConstructor(Definition::class.java).newInstance(definition) as YamlMetaType
    }
    // Known type strings map to scalar types, and any other type name falls back to string.
    return definition.type?.let { type ->
      when (type) {
        "boolean" -> YamlBooleanType.getSharedInstance()
        "integer" -> YamlIntegerType.getInstance(false)
        "anything" -> YamlAnything.getInstance()
        else -> YamlStringType.getInstance()
      }
    } ?: when {
      // With no type given, a leaf with no children and no any-name becomes a string. Otherwise it
      // becomes a nested class, so field "dependencies" under "Chart" gets type
      // "Chart.dependencies".
      definition.definitions.isNullOrEmpty() && !definition.anyNames -> YamlStringType.getInstance()
      else -> HelmObjectMetaClass("$typeName.$fieldName", definition)
    }
  }

}
