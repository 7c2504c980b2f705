/*
 * Refresh action for the services view, with update and actionPerformed working from the same
 * selection. update shows the action only when an item is selected and disables it while the
 * manual update of an unwatched resource is computing. It also hides the action when the selection
 * is already being watched. actionPerformed clears the cached values behind the selection, or
 * schedules a refresh of the whole model when the selection maps to no contributors. Both methods
 * go through isWatching, so a watched item is never refreshed by hand.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.ready
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.util.WatchStoppedWithException
import com.intellij.kubernetes.view.KubernetesCachedValueBasedServiceViewContributorBase
import com.intellij.kubernetes.view.KubernetesContextServiceViewContributor
import com.intellij.kubernetes.view.KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys

/**
 * Used to manually reload a model of the current resource(s)
 */
class KubernetesRefreshModelAction : KubernetesModelBasedDumbAwareAction() {
  /**
   * Enablement is set before the watching check. The trailing "!= true" means a selection that
   * maps to no contributors, or no selection at all, leaves the action enabled whenever the model
   * is ready.
   */
  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    val presentation = event.presentation

    val selected = event.dataContext.getData(PlatformDataKeys.SELECTED_ITEM)
    presentation.isVisible = selected != null

    // disabled while a manual update of an unwatched resource is still computing
    presentation.isEnabled = apiModel.ready &&
                             selected?.let { getServices(it, project) }
                               ?.map { apiModel.getCachedValues(it) }
                               ?.any { !it.isWatching() && it.manualUpdater.computing } != true

    // This overrides the visibility set above, and the return skips the custom description and
    // icon.
    if (isWatching(event)) {
      presentation.isVisible = false
      return
    }

    // A cached-value contributor gives its kinds wrapped in <code>, and a virtual node gives its
    // decapitalized view id.
    selected?.let { getPresentableText(it, project) }?.let {
      presentation.setDescription(KubernetesBundle.messagePointer("action.Kubernetes.RefreshModel.custom.description", it))
      presentation.icon = AllIcons.Actions.Refresh
    }
  }

  /**
   * A context node counts as watching while the model is connected, or false without a model. A
   * virtual node counts once any child's watch has not stopped with an exception.
   */
  private fun isWatching(e: AnActionEvent): Boolean =
    when (val selected = e.dataContext.getData(PlatformDataKeys.SELECTED_ITEM)) {
      is KubernetesContextServiceViewContributor -> e.apiModel?.isConnected ?: false
      is KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors -> {
        val project = e.project!!
        selected.getServices(project).any { it.resourceListValue.watchStoppedReasonFlow.value !is WatchStoppedWithException }
      }
      is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *> -> selected.isWatching
      else -> false
    }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(apiModel.project, "refresh-model")
    // Notifications are reset even when the selection turns out to be watched and nothing else
    // happens.
    KubernetesNotificationManager.getInstance(project).reset()

    if (isWatching(event)) return

    val selected = event.dataContext.getData(PlatformDataKeys.SELECTED_ITEM)!!
    val services = getServices(selected, project)
    // A virtual node clears the watcher of every child contributor. Any other selection, such as
    // an unconnected context node, falls back to a model-wide refresh.
    if (services != null) services.map { apiModel.getCachedValues(it) }.forEach { it.clear() }
    else apiModel.scheduleRefresh()
  }
}
