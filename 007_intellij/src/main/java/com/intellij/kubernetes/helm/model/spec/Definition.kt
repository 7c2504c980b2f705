package com.intellij.kubernetes.helm.model.spec

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

/**
 * Schema of a Helm object (`Values`, `Chart`, `Release`...) or template function, read from the JSON files beside
 * this class. [valueContainer] names the YAML file that defines the object's values (null: Helm supplies them);
 * [metatype] names a YAML meta type class with a constructor taking a [Definition].
 */
@Serializable
data class Definition(
  @Transient val name: String = "",
  val description: String? = null,
  val type: String? = null,
  val metatype: String? = null,
  val valueContainer: String? = null,
  val hiddenForTemplates: Boolean = false,
  val referencedWithCapitalization: Boolean = false,
  val isSequence: Boolean = false,
  val anyNames: Boolean = false,
  val isFunction: Boolean = false,
  val required: Boolean = false,
  val deprecated: Boolean = false,
  val overridable: Boolean = false,
  val renameable: Boolean? = null,
  val definitions: Map<String, Definition>? = null,
)

private val json = Json { ignoreUnknownKeys = true }

/** Gives every definition the name of its key, down the whole tree. */
private fun Map<String, Definition>.named(): Map<String, Definition> =
  mapValues { (name, definition) -> definition.copy(name = name, definitions = definition.definitions?.named()) }

private fun load(resource: String): Map<String, Definition> {
  val text = Definition::class.java.getResourceAsStream(resource)?.use { String(it.readAllBytes(), Charsets.UTF_8) }
             ?: throw IllegalStateException("Helm schema resource $resource is missing")
  return json.decodeFromString<Map<String, Definition>>(text).named()
}

/** The top level Helm objects of charts with the given apiVersion ("v1" or "v2"). */
fun loadHelmObjects(apiVersion: String): Map<String, Definition> = load("helm-objects-$apiVersion.json")

/** The template functions that Helm offers besides Go's own. */
fun loadFunctions(): Map<String, Definition> =
  load("helm-functions.json").mapValues { (_, definition) -> definition.copy(isFunction = true) }
