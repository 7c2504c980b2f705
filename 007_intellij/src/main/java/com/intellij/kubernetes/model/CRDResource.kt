package com.intellij.kubernetes.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.intellij.kubernetes.model.openapi.SchemaObject

/**
 * A document of a YAML file of custom resource definitions, as far as the model reads it; a `List` holds
 * more in [items].
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CRDResource {
  var apiVersion: String? = null
  var kind: String? = null
  var metadata: Metadata? = null
  var spec: Spec? = null
  /**
   * Empty rather than null, so documents that are not lists need no null check.
   */
  var items: List<CRDResource> = emptyList()

  /**
   * Every nested class ignores unknown keys, so Jackson reads a definition with extra fields
   * instead of failing.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  class Metadata {
    var name: String? = null
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  class Spec {
    var group: String? = null
    var names: Names? = null
    var version: String? = null
    /**
     * Older definitions give one version and its validation in spec. Newer ones list versions,
     * each with its own schema.
     */
    var versions: List<CustomResourceDefinitionVersion> = emptyList()
    var validation: Validation? = null
    var preserveUnknownFields: Boolean? = null
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  class Names {
    var kind: String? = null
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  class Validation {
    var openAPIV3Schema: SchemaObject? = null
  }
}

/** One served version of a custom resource definition and its schema. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CustomResourceDefinitionVersion(var name: String? = null) {
  var schema: CRDResource.Validation? = null
}
