package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesSecretMapper
import io.kubernetes.client.openapi.models.V1Secret
import io.kubernetes.client.openapi.models.V1SecretList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Lists secrets; each V1Secret becomes one resource descriptor, whose resource the secret actions edit.
 */
internal class KubernetesSecretsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Secret, V1SecretList, KubernetesResourceServiceViewDescriptor<V1Secret>>(apiModel, parentCoroutineScope, KubernetesSecretMapper) {

  /**
   * The list node's icon; each child descriptor is given the same icon in createService.
   */
  override val descriptorIcon: Icon get() = KubernetesIcons.PodSecurityPolicy

  /**
   * Each descriptor gets this contributor's scope as its parent scope and the secret mapper, so
   * its content reads the secret through that mapper.
   */
  override fun createService(resource: V1Secret): KubernetesResourceServiceViewDescriptor<V1Secret> =
    KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.PodSecurityPolicy)
}
