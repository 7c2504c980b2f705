/*
 * Defines a Kubernetes resource model that also declares scalar apiVersion and kind features with
 * dedicated types.
 */
package com.intellij.kubernetes.model

class KubernetesResourceDefinition(
  typeName: String,
  specInfo: SchemaSpecInfo?) : GenericKubernetesModelDefinition(typeName, specInfo) {

  init {
    addScalarFeature("apiVersion", KubernetesApiVersionType)
    addScalarFeature("kind", KubernetesResourceKindType)
  }
}
