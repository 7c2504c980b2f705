/*
 * Defines the replication controller table columns: name, namespace, labels, ready against total
 * replicas from status, age and the pod template's images, shown in list order.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import io.kubernetes.client.openapi.models.V1ReplicationController
import io.kubernetes.client.openapi.models.V1ReplicationControllerList

internal object KubernetesReplicationControllerMapper : KubernetesNamespacedResourceMapper<V1ReplicationController, V1ReplicationControllerList>(KubernetesEntity.ReplicationController) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1ReplicationController, *>> {
    // Columns appear in this order; listOfNotNull drops any null helper result.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addReadyField({ status?.readyReplicas }, { status?.replicas }),
      addAgeField(),
      addImagesField({ spec?.template }))
  }
}
