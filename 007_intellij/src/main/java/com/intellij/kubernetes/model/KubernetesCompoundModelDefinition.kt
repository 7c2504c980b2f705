/*
 * Merges several meta types into one all-of type that also acts as a model definition. Applicable
 * resources come only from the first constituent when it is a model definition; otherwise the set
 * is empty.
 */
package com.intellij.kubernetes.model

import org.jetbrains.yaml.meta.model.YamlEnumType
import org.jetbrains.yaml.meta.model.YamlMetaType

/**
 * The display name is taken from the first enum constituent, falling back to the first
 * constituent. An empty list makes first() throw.
 */
class KubernetesCompoundModelDefinition(typeName: String,
                                        override val specInfo: SchemaSpecInfo,
                                        constituents: List<YamlMetaType>)
  : KubernetesAllOfType(typeName, constituents.firstOrNull { it is YamlEnumType }?.displayName ?: constituents.first().displayName, constituents),
    KubernetesModelDefinition {

  override fun getApplicableResources(): Set<ResourceIdentity> {
    return (myTypes.first() as? KubernetesModelDefinition)?.getApplicableResources() ?: emptySet()
  }

}
