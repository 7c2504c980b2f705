/*
 * Defines the stateful set table columns: name, namespace, labels, ready against total replicas
 * read from status, age and the pod template's images, in that order.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import io.kubernetes.client.openapi.models.V1StatefulSet
import io.kubernetes.client.openapi.models.V1StatefulSetList

internal object KubernetesStatefulSetMapper : KubernetesNamespacedResourceMapper<V1StatefulSet, V1StatefulSetList>(KubernetesEntity.StatefulSet) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1StatefulSet, *>> {
    // listOfNotNull drops any helper result that is null.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addReadyField({ status?.readyReplicas }, { status?.replicas }),
      addAgeField(),
      addImagesField({ spec?.template })
    )
  }
}
