package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.actions.apiModel
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAwareAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TelepresenceConnectAction : DumbAwareAction() {
  companion object {
    internal val LOG = Logger.getInstance(TelepresenceConnectAction::class.java)
  }

  override fun update(e: AnActionEvent) {
    val model = e.apiModel?.telepresenceModel
    // Hidden unless this event has an API model with a Telepresence model and the feature is
    // enabled.
    e.presentation.isVisible = model != null && TelepresenceModel.isEnabled()
    // With no model or all namespaces selected, the alternate text is used, since no single
    // namespace is chosen.
    val nameSpaceSelected = e.apiModel?.isAllNamespaces?.not() ?: false
    if (!nameSpaceSelected) {
      e.presentation.text = KubernetesBundle.message("action.Telepresence.ConnectInterception.text.alt")
    }
  }

  /**
   * Runs on a background thread, so update must not touch UI state beyond the presentation.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    // Assumes update already showed the action only with an API model present; without one this
    // throws.
    val apiModel = e.apiModel!!
    val project = apiModel.project
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(apiModel.project, "telepresence-connect")
    // Runs in the project's Telepresence scope on the EDT with the caller's modality, so dialogs
    // shown while connecting appear in the current modal context.
    project.service<TelepresenceCoroutineScopeProvider>().coroutineScope.launch(
      context = Dispatchers.EDT + ModalityState.current().asContextElement()
    ) {
      val result = doTelepresenceConnectInteractively(e, apiModel)
      // Each failure reason is routed to its remedy; unexpected errors are only logged and
      // cancellation is logged at debug level.
      if (result.isFailure) {
        when (val problem = result.reason) {
          TelepresenceProblem.TelepresenceNotInstalled -> downloadAndInstallTelepresenceInteractive(project)
          TelepresenceProblem.TelepresenceOutdated -> downloadAndInstallTelepresenceInteractive(project, true)
          TelepresenceProblem.TrafficManagerNotInstalled -> suggestInstallTrafficManager(apiModel, upgrade = false)
          TelepresenceProblem.TrafficManagerOutdated -> suggestInstallTrafficManager(apiModel, upgrade = true)
          is TelepresenceProblem.ErrorPrintedToConsoleOutput,
          is TelepresenceProblem.ErrorWithPrintableMessage,
          is TelepresenceProblem.ErrorWithoutConsoleOutput -> LOG.warn("Couldn't connect with Telepresence to cluster due to unexpected problem. Reason = $problem")
          TelepresenceProblem.Cancelled -> LOG.debug("Connecting with Telepresence to cluster was cancelled")
        }
      }
    }
  }
}
