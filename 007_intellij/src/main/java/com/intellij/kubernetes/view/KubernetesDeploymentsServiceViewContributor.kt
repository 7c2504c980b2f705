package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesDeploymentMapper
import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1DeploymentList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Lists deployments; each V1Deployment becomes a deployment descriptor, whose content can show the
 * deployment's logs.
 */
internal class KubernetesDeploymentsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Deployment, V1DeploymentList, KubernetesDeploymentServiceViewDescriptor>(apiModel, parentCoroutineScope, KubernetesDeploymentMapper) {

  override val descriptorIcon: Icon get() = KubernetesIcons.Deployment

  /**
   * Each deployment gets its own descriptor, which shares this contributor's coroutine scope and
   * mapper.
   */
  override fun createService(resource: V1Deployment): KubernetesDeploymentServiceViewDescriptor =
    KubernetesDeploymentServiceViewDescriptor(resource, apiModel, coroutineScope, mapper)
}
