package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.execution.KubernetesObjectInfo
import io.kubernetes.client.common.KubernetesObject

/**
 * A resource in the context of a model.
 */
data class KubernetesResourceId(val objectInfo: KubernetesObjectInfo, val apiModel: KubernetesApiModel) {
  /**
   * Throws, as KubernetesObjectInfo does, for an unknown kind or a resource without a name.
   */
  constructor(resource: KubernetesObject, apiModel: KubernetesApiModel) : this(KubernetesObjectInfo(resource), apiModel)
}
