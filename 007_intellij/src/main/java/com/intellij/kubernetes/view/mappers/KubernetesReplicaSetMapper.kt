/*
 * Defines the replica set table columns: name, namespace, labels, ready against total replicas,
 * age and the pod template's images, in that order.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import io.kubernetes.client.openapi.models.V1ReplicaSet
import io.kubernetes.client.openapi.models.V1ReplicaSetList

internal object KubernetesReplicaSetMapper : KubernetesNamespacedResourceMapper<V1ReplicaSet, V1ReplicaSetList>(KubernetesEntity.ReplicaSet) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1ReplicaSet, *>> {
    // listOfNotNull leaves out any column whose helper returns null.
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
