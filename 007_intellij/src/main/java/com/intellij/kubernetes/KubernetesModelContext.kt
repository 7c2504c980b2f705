package com.intellij.kubernetes

import com.intellij.kubernetes.model.Kinds
import com.intellij.kubernetes.model.KubernetesModel
import com.intellij.kubernetes.model.ResourceIdentity
import com.intellij.kubernetes.model.SchemaSpecInfo
import com.intellij.kubernetes.model.SchemaSpecKind
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import org.jetbrains.yaml.meta.model.Field
import org.jetbrains.yaml.meta.model.YamlMetaType
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLMapping

/**
 * A model in use by a project: valid until it is invalidated, outdated when its specs changed since it was built.
 * [onRelease] hands the model back to the provider.
 */
internal open class KubernetesModelContext(val model: KubernetesModel, private val onRelease: () -> Unit = {}) {
  @Volatile
  var isValid: Boolean = true
    private set

  @Volatile
  var isOutdated: Boolean = false
    private set

  fun markOutdated() {
    isOutdated = true
  }

  fun clearOutdated() {
    isOutdated = false
  }

  open fun invalidate() {
    isValid = false
    onRelease()
  }

  open fun release() {
    onRelease()
  }

  /** Stands in while the specs of a model load: it knows no resources and never becomes invalid. */
  object Empty : KubernetesModelContext(EmptyKubernetesModel) {
    override fun invalidate() {}
    override fun release() {}
  }
}

private object EmptyKubernetesModel : KubernetesModel {
  override val mainSpecInfo = SchemaSpecInfo("Kubernetes", null, "empty", SchemaSpecKind.EMBEDDED_HIDDEN)
  override val editableResources: Set<ResourceIdentity> = emptySet()
  override val nonEditableResources: Set<ResourceIdentity> = emptySet()
  override val fullApiVersions: Set<String> = emptySet()
  override val editableFullApiVersions: Set<String> = emptySet()
  override val nonEditableFullApiVersions: Set<String> = emptySet()
  override val metaTypeProvider = YamlMetaTypeProvider({ null }, { -1L })
  override fun getResourceId(document: YAMLDocument): ResourceIdentity? = null
  override fun getResourceModel(resourceId: ResourceIdentity): Field? = null
  override fun getResourceModel(mapping: YAMLMapping): Field? = null
  override fun getKinds(apiVersion: String): Kinds? = null
  override fun getDescription(type: YamlMetaType, field: Field?): String? = null
  override fun isKustomizeResource(resourceId: ResourceIdentity): Boolean = false
}
