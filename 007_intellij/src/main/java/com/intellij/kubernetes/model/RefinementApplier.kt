package com.intellij.kubernetes.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.intellij.kubernetes.model.openapi.OpenApiSpec
import com.intellij.kubernetes.model.openapi.openApiMapper

/**
 * Adds what the plug-in knows beyond a spec: the meta types of particular fields (labels, config map
 * entries, ...). The refinements are read from `com/intellij/kubernetes/schemas/refinements.json`, and for an
 * embedded spec also from `com/intellij/kubernetes/schemas/<version>/refinements.json` when it exists. Each entry
 * names a definition, a path of properties in it and the meta type or meta type supplier to set there.
 */
class RefinementApplier(private val loader: ClassLoader, private val version: String?) {

  /**
   * One entry of a refinements file. Unknown keys are ignored, so entries with extra fields still
   * load.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  class Refinement {
    var definition: String = ""
    var path: List<String> = emptyList()
    var metatype: String? = null
    var metatypeSupplier: String? = null
  }

  /**
   * A resource that does not exist gives no refinements rather than an error.
   */
  private fun read(resource: String): List<Refinement> =
    loader.getResourceAsStream(resource)?.use {
      openApiMapper.readValue(it, openApiMapper.typeFactory.constructCollectionType(List::class.java, Refinement::class.java))
    } ?: emptyList()

  fun apply(spec: OpenApiSpec) {
    // Common refinements are applied first and version ones after, so the version file wins when
    // both set the same path.
    val refinements = read("com/intellij/kubernetes/schemas/refinements.json") +
                      (version?.let { read("com/intellij/kubernetes/schemas/$it/refinements.json") } ?: emptyList())
    for (refinement in refinements) {
      // An entry naming a definition that this spec lacks is skipped.
      val definition = spec.definitions[refinement.definition] ?: continue
      // Each step looks in the properties, then in the properties of array items, so a path can
      // cross an array without naming it. An empty path targets the definition itself. Any missing
      // step skips the entry.
      val target = refinement.path.fold(definition as com.intellij.kubernetes.model.openapi.SchemaObject?) { schema, name ->
        schema?.properties?.get(name) ?: schema?.items?.properties?.get(name)
      } ?: continue
      // Only the values an entry gives are set; a null one keeps what the schema already has.
      refinement.metatype?.let { target.metatypeName = it }
      refinement.metatypeSupplier?.let { target.metatypeSupplierName = it }
    }
  }
}
