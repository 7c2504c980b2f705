/*
 * Defines deployment columns the same way as the daemon set mapper, except that readiness compares
 * readyReplicas with the replica count from status.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity

import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1DeploymentList

object KubernetesDeploymentMapper : KubernetesNamespacedResourceMapper<V1Deployment, V1DeploymentList>(KubernetesEntity.Deployment) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Deployment, *>> {
    // The images helper receives its pod template lambda as a trailing argument, and a deployment
    // without a spec yields null there.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addReadyField(
        getReady = { status?.readyReplicas },
        getDesired = { status?.replicas }
      ),
      addAgeField(),
      addImagesField { spec?.template }
    )
  }
}
