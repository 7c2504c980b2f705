package com.intellij.kubernetes.model

import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import org.jetbrains.yaml.meta.model.Field
import org.jetbrains.yaml.meta.model.YamlMetaType
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLMapping

/**
 * The schema of the Kubernetes resources that YAML files are checked against: which resources exist, which can be
 * edited, and the meta types of their fields.
 */
interface KubernetesModel {
  val mainSpecInfo: SchemaSpecInfo
  val editableResources: Set<ResourceIdentity>
  val nonEditableResources: Set<ResourceIdentity>
  val fullApiVersions: Set<String>
  val editableFullApiVersions: Set<String>
  val nonEditableFullApiVersions: Set<String>
  val metaTypeProvider: YamlMetaTypeProvider

  fun getResourceId(document: YAMLDocument): ResourceIdentity?
  fun getResourceModel(resourceId: ResourceIdentity): Field?
  fun getResourceModel(mapping: YAMLMapping): Field?
  fun getKinds(apiVersion: String): Kinds?
  fun getDescription(type: YamlMetaType, field: Field?): String?
  fun isKustomizeResource(resourceId: ResourceIdentity): Boolean
}

/** The kinds of one apiVersion. */
interface Kinds {
  val allKinds: Set<String>
  val validKinds: Collection<String>
  val deprecatedKinds: Collection<String>
  val nonEditableKinds: Collection<String>
}

/** What a model is built from: the main API version or spec, the shipped common specs and the user's specs. */
class KubernetesModelSettings(val mainApiVersion: String,
                              val mainSpec: ExternalSpecInfo?,
                              val embeddedSpecs: List<EmbeddedSpecInfo>,
                              val externalSpecs: List<ExternalSpecInfo>) {
  /**
   * All four parts take part. hashCode is built from the same four, so equal settings hash alike
   * and can serve as map keys.
   */
  override fun equals(other: Any?): Boolean =
    other is KubernetesModelSettings && other.mainApiVersion == mainApiVersion && other.mainSpec == mainSpec &&
    other.embeddedSpecs == embeddedSpecs && other.externalSpecs == externalSpecs

  override fun hashCode(): Int = listOf(mainApiVersion, mainSpec, embeddedSpecs, externalSpecs).hashCode()
}

/** A spec of common resources shipped with the plug-in, such as the kustomization file of a kustomize version. */
data class EmbeddedSpecInfo(val name: String, val version: String?) {
  companion object {
    /**
     * The only common spec is the kustomize spec of the given version, named "kustomize".
     */
    fun getListOfCommonSpecs(kustomizeVersion: KustomizeVersion): List<EmbeddedSpecInfo> =
      listOf(EmbeddedSpecInfo("kustomize", kustomizeVersion.specVersion))
  }
}

/** The versions of kustomization files known, oldest first. */
enum class KustomizeVersion(val specVersion: String, val presentableName: String) {
  V3("v3", "Kustomize 3"),
  V4("v4", "Kustomize 4"),
  V5("v5", "Kustomize 5");

  /**
   * Gives the name shown to users, not the constant name.
   */
  override fun toString(): String = presentableName
}
