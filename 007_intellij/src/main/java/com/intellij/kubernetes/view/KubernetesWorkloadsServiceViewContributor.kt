/*
 * Builds the Workloads group node: a fixed label and icon, and eight child contributors for pod
 * and controller kinds. Each child gets this node's API model and coroutine scope and is
 * registered with `Disposer` as a child of this node, so disposing this node disposes the children
 * too.
 */
package com.intellij.kubernetes.view

import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.util.Disposer
import com.intellij.util.concurrency.SynchronizedClearableLazy
import kotlinx.coroutines.CoroutineScope

class KubernetesWorkloadsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) :
  KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors(name = "workloads",
    apiModel,
    parentCoroutineScope) {
  /**
   * Created once per node, with no location text or text attributes, only the bundle label and the
   * Workloads icon.
   */
  private val presentation = PresentationData(
    KubernetesBundle.message("KubernetesWorkloadsServiceViewContributor.descriptorName"),
    null,
    KubernetesIcons.Workloads,
    null
  )

  /**
   * Runs on the first read of `value`, so children are only built when the view or navigation
   * first asks for them.
   */
  private val services = SynchronizedClearableLazy {
    // List order is the order in which `navigate` offers a request to the children.
    listOf(
      KubernetesPodsServiceViewContributor(apiModel, coroutineScope),
      KubernetesDeploymentsServiceViewContributor(apiModel, coroutineScope),
      KubernetesStatefulSetsServiceViewContributor(apiModel, coroutineScope),
      KubernetesDaemonSetsServiceViewContributor(apiModel, coroutineScope),
      KubernetesJobsServiceViewContributor(apiModel, coroutineScope),
      KubernetesCronJobsServiceViewContributor(apiModel, coroutineScope),
      KubernetesReplicaSetsServiceViewContributor(apiModel, coroutineScope),
      KubernetesReplicationControllersServiceViewContributor(apiModel, coroutineScope)
    ).onEach { Disposer.register(this, it) }
  }

  override fun getPresentation() = presentation

  override fun getServices() = services
}
