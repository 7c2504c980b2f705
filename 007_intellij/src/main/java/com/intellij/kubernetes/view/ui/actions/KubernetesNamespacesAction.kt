/*
 * Opens a namespace chooser. It first requests the known namespaces from the cluster, then refills
 * NamespacesGroup with the model's knownNamespaces and a flag saying whether that request
 * succeeded, and finally passes the event to the group.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.progress.ProcessCanceledException

internal class KubernetesNamespacesAction : KubernetesModelBasedDumbAwareAction() {

  private val actionGroup = NamespacesGroup()

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    actionGroup.update(event)
  }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(apiModel.project, "namespaces")
    val project = apiModel.project
    // fromCluster is true only when the await finished without throwing. Cancellation is silent,
    // any other exception is reported as a request error, and in both cases the group still shows
    // whatever knownNamespaces holds.
    val fromCluster = try {
      computeWithProgressIcon(event) {
        apiModel.asyncKnownNamespaces().await()
      }
      true
    } catch (e: ProcessCanceledException) {
      false
    } catch (e: Exception) {
      KubernetesNotificationManager.getInstance(project)
        .reportRequestError(e)
      false
    }
    actionGroup.updateChildren(apiModel.knownNamespaces, fromCluster)
    actionGroup.actionPerformed(event)
  }

}
