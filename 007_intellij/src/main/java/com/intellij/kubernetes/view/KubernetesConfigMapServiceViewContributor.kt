package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import io.kubernetes.client.openapi.models.V1ConfigMap
import kotlinx.coroutines.CoroutineScope

/**
 * The node of one config map: its children are the keys of its data.
 */
class KubernetesConfigMapServiceViewContributor(
  resource: V1ConfigMap,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<V1ConfigMap, *>,
) : KubernetesNamespacedKeyValueResourceServiceViewContributor<V1ConfigMap, KubernetesConfigMapKeyValueServiceViewDescriptor>(
  resource, apiModel, parentCoroutineScope, mapper, KubernetesIcons.ConfigMap) {

  /**
   * A config map without data has no keys, and so no children.
   */
  override fun getData(resource: V1ConfigMap): Map<String, Any?> = resource.data.orEmpty()

  /**
   * Config map data values are strings. A null value stays null through the cast.
   */
  override fun createService(key: String, value: Any?, resource: V1ConfigMap): KubernetesConfigMapKeyValueServiceViewDescriptor =
    KubernetesConfigMapKeyValueServiceViewDescriptor(key, value as String?, apiModel, coroutineScope, resource, mapper)
}
