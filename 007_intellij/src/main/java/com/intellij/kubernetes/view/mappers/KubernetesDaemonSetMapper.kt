/*
 * Lists daemon set columns: inherited name, namespace, labels and age helpers, plus a ready column
 * and an images column fed by lambdas that read the daemon set's status and pod template.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity

import io.kubernetes.client.openapi.models.V1DaemonSet
import io.kubernetes.client.openapi.models.V1DaemonSetList

object KubernetesDaemonSetMapper : KubernetesNamespacedResourceMapper<V1DaemonSet, V1DaemonSetList>(KubernetesEntity.DaemonSet) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1DaemonSet, *>> {
    // The ready column pairs numberReady with desiredNumberScheduled, and both are null when
    // status is missing.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addReadyField(
        getReady = { status?.numberReady },
        getDesired = { status?.desiredNumberScheduled }
      ),
      addAgeField(),
      addImagesField(getPodTemplate = { spec?.template })
    )
  }
}
