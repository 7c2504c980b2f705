/*
 * Action that opens an editor following the logs of every container in a deployment's pods.
 * actionPerformed creates a context logs manager and opens the log editor with it at once. A
 * coroutine on the API model's scope separately collects the matching pods' containers and
 * publishes them through manager.currentContainers. The editor can therefore open before the
 * container list is filled.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.getPodsForDeployment
import com.intellij.kubernetes.view.getPodBasicContainers
import com.intellij.kubernetes.view.getPodEphemeralContainers
import com.intellij.kubernetes.view.getPodInitContainers
import com.intellij.kubernetes.view.ui.actions.logs.openLogsInEditor
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnActionEvent
import io.kubernetes.client.openapi.models.V1Pod
import kotlinx.coroutines.launch

class KubernetesDeploymentFollowLogAction : KubernetesDeploymentActionBase() {

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    event.presentation.setDescription(
      KubernetesBundle.messagePointer("action.Kubernetes.DeploymentFollowLog.named.description", event.resource!!.metadata!!.name))
  }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "deployment-follow")

    val manager = KubernetesContextLogsManager(apiModel)

    val deployment = event.resource!!

    // Fetch containers used by deployment and set containers to manager.
    apiModel.coroutineScope.launch {
      // The pod resource value is cast to List<V1Pod> without a check; pods are then narrowed to
      // those belonging to this deployment.
      val podsValues = apiModel.getResource(KubernetesEntity.Pod).getValue() as List<V1Pod>
      val pods = getPodsForDeployment(podsValues, deployment)
      val basicContainers = pods.map { getPodBasicContainers(it) }.flatten()
      val initContainers = pods.map { getPodInitContainers(it) }.flatten()
      val ephemeralContainers = pods.map { getPodEphemeralContainers(it) }.flatten()
      // The list order is init, then basic, then ephemeral, grouped by kind across pods. For
      // example, two pods each with one init and one app container give [init1, init2, app1,
      // app2].
      val allContainers = initContainers + basicContainers + ephemeralContainers
      manager.currentContainers.value = allContainers
    }

    // The title is null when the deployment has no metadata or no name.
    val title = deployment.metadata?.name?.let { "$it logs" }
    // The API provider is cast to Disposable and passed as the parent disposable for the opened
    // logs.
    openLogsInEditor(apiModel.project, apiModel, apiModel.apiProvider as Disposable, manager, this, title)
  }
}
