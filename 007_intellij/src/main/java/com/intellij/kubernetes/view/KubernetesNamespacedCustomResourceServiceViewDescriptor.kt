/*
 * Builds the services-view descriptor for one namespaced custom resource. It shows a
 * custom-resource icon overlaid with a namespaced mark. Its identity adds the resource's
 * CustomResourceDefinition to the identity that the superclass already defines.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesCustomResource
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.ui.LayeredIcon
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import kotlinx.coroutines.CoroutineScope

/**
 * The layered icon is built once at file level and shared by every descriptor this file creates.
 */
private val NamespacedCustomResource = LayeredIcon.layeredIcon {
  arrayOf(
    KubernetesIcons.CustomResource,
    KubernetesIcons.NamespacedMark
  )
}

class KubernetesNamespacedCustomResourceServiceViewDescriptor(
  private val customResourceDefinition: V1CustomResourceDefinition,
  customResource: KubernetesCustomResource,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<KubernetesCustomResource, *>,
) : KubernetesResourceServiceViewDescriptor<KubernetesCustomResource>(customResource, apiModel, parentCoroutineScope, mapper, NamespacedCustomResource) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // The superclass fields must already match, so the definition check below only narrows
    // equality.
    if (!super.equals(other)) return false

    other as KubernetesNamespacedCustomResourceServiceViewDescriptor

    // Two descriptors equal in every superclass field still differ when their definitions differ.
    return customResourceDefinition == other.customResourceDefinition
  }

  override fun hashCode(): Int {
    // Folds the definition hash into the superclass hash with the usual factor of 31, matching the
    // fields used by equals.
    return 31 * super.hashCode() + customResourceDefinition.hashCode()
  }
}
