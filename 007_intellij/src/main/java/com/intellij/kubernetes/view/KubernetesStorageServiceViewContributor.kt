/*
 * Groups persistent volumes, persistent volume claims and storage classes under one virtual
 * storage node for an API model. The three child contributors are built on the first read of the
 * lazy list, each is given this node's coroutine scope, and each is registered as a disposable
 * child of this node so they are disposed along with it. The presentation is built once, with a
 * localized name and the storage icon, and every call gets the same object.
 */
package com.intellij.kubernetes.view

import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.util.Disposer
import com.intellij.util.concurrency.SynchronizedClearableLazy
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope

internal class KubernetesStorageServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope)
  : KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors("storage", apiModel, parentCoroutineScope) {

  private val presentation = PresentationData(KubernetesBundle.message("KubernetesStorageServiceViewContributor.descriptorName"), null, KubernetesIcons.Storages, null)
  /**
   * SynchronizedClearableLazy builds the list once even when it is read concurrently; after it is
   * cleared, the next read creates new contributors.
   */
  private val services = SynchronizedClearableLazy {
    listOf<KubernetesCachedValueBasedServiceViewContributorDescriptorBased<out KubernetesObject, out KubernetesListObject, out KubernetesResourceServiceViewDescriptor<out KubernetesObject>>>(
      KubernetesPersistentVolumesServiceViewContributor(apiModel, coroutineScope),
      KubernetesPersistentVolumeClaimsServiceViewContributor(apiModel, coroutineScope),
      KubernetesStorageClassesServiceViewContributor(apiModel, coroutineScope)).onEach { Disposer.register(this, it) }
  }

  override fun getPresentation(): PresentationData {
    return presentation
  }

  override fun getServices(): SynchronizedClearableLazy<List<KubernetesCachedValueBasedServiceViewContributorDescriptorBased<out KubernetesObject, out KubernetesListObject, out KubernetesResourceServiceViewDescriptor<out KubernetesObject>>>> {
    return services
  }
}
