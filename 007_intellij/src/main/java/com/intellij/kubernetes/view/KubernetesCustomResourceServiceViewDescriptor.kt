/*
 * Describes a single custom resource in the service view and always shows the CustomResource icon.
 * It adds its definition to the equality inherited from KubernetesResourceServiceViewDescriptor.
 * Because of this, resources that look the same but belong to different definitions stay separate,
 * and hashCode stays consistent with equals.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesCustomResource
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import kotlinx.coroutines.CoroutineScope

class KubernetesCustomResourceServiceViewDescriptor(
  private val customResourceDefinition: V1CustomResourceDefinition,
  customResource: KubernetesCustomResource,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<KubernetesCustomResource, *>
) : KubernetesResourceServiceViewDescriptor<KubernetesCustomResource>(customResource, apiModel, parentCoroutineScope, mapper,
                                                                      KubernetesIcons.CustomResource) {

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> {
        // The class check runs before the cast, so the cast can't fail, and both the base equality
        // and the definitions must agree.
        super.equals(other) && customResourceDefinition == (other as KubernetesCustomResourceServiceViewDescriptor).customResourceDefinition
      }
    }
  }

  override fun hashCode(): Int {
    // Combines the base hash with the definition's hash using the usual multiply-by-31 pattern, so
    // descriptors that are equal always hash the same.
    var result = super.hashCode()
    result = 31 * result + customResourceDefinition.hashCode()
    return result
  }
}
