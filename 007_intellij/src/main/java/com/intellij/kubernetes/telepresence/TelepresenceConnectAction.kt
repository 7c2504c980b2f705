/*
 * Connects Telepresence to the cluster shown in the Kubernetes view and handles whatever stopped
 * the connection. The action appears only when the event's api model has a Telepresence model and
 * Telepresence is enabled. When performed, it launches a coroutine on the UI thread in a
 * project-level scope. That coroutine asks for a namespace in a popup when the model lists all
 * namespaces, then switches the model to it. It then checks availability, runs the connection
 * process and folds the outcome into a TelepresenceResult. Failures lead to a Telepresence install
 * or upgrade, a traffic manager notification, or a log entry.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.ResultCollector
import com.intellij.openapi.ui.popup.JBPopupFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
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
    e.presentation.isVisible = model != null && TelepresenceModel.isEnabled()
    // This is false when all namespaces are listed or there is no api model, and then the
    // alternative text is shown, because connecting starts with a namespace choice.
    val nameSpaceSelected = e.apiModel?.isAllNamespaces?.not() ?: false
    if (!nameSpaceSelected) {
      e.presentation.text = KubernetesBundle.message("action.Telepresence.ConnectInterception.text.alt")
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    // Relies on update hiding the action when the event carries no api model.
    val apiModel = e.apiModel!!
    val project = apiModel.project
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(apiModel.project, "telepresence-connect")
    // The modality is captured before launching, so the popup, installs and notifications started
    // from the coroutine run under the invoking UI's modality.
    project.service<TelepresenceCoroutineScopeProvider>().coroutineScope.launch(
      context = Dispatchers.EDT + ModalityState.current().asContextElement()
    ) {
      val result = doTelepresenceConnectInteractively(e, apiModel)
      if (result.isFailure) {
        when (val problem = result.reason) {
          TelepresenceProblem.TelepresenceNotInstalled -> downloadAndInstallTelepresenceInteractive(project)
          // An outdated Telepresence goes through the same download and install as a missing one,
          // with the flag set.
          TelepresenceProblem.TelepresenceOutdated -> downloadAndInstallTelepresenceInteractive(project, true)
          TelepresenceProblem.TrafficManagerNotInstalled -> suggestInstallTrafficManager(apiModel, upgrade = false)
          TelepresenceProblem.TrafficManagerOutdated -> suggestInstallTrafficManager(apiModel, upgrade = true)
          is TelepresenceProblem.ErrorPrintedToConsoleOutput,
          is TelepresenceProblem.ErrorWithPrintableMessage,
          is TelepresenceProblem.ErrorWithoutConsoleOutput -> LOG.warn("Couldn't connect with Telepresence to cluster due to unexpected problem. Reason = $problem")
          // Cancellation from the popup or during the connection is expected and only logged at
          // debug level.
          TelepresenceProblem.Cancelled -> LOG.debug("Connecting with Telepresence to cluster was cancelled")
        }
      }
    }
  }
}

/**
 * Connects Telepresence to the cluster of [apiModel], in its namespace; when the model shows all namespaces the
 * user first picks one from a popup.
 */
internal suspend fun doTelepresenceConnectInteractively(e: AnActionEvent, apiModel: KubernetesApiModel): TelepresenceResult<Unit> {
  val namespace = if (apiModel.isAllNamespaces) {
    // Waits for the known namespaces, drops any without a metadata name and sorts the rest
    // alphabetically for the popup.
    val namespaces = TelepresenceConnectActionDoTelepresenceConnectInteractivelyClosure2x1(apiModel)().mapNotNull { it.metadata?.name }.sorted()
    try {
      selectNamespaceInPopup(e, namespaces)
    }
    catch (ce: CancellationException) {
      return TelepresenceResult.failure(TelepresenceProblem.Cancelled)
    }
  }
  else apiModel.namespace
  return doTelepresenceConnect(apiModel, namespace)
}

/** Lets the user pick one of [namespaces] from a popup; closing it cancels. */
private suspend fun selectNamespaceInPopup(e: AnActionEvent, namespaces: List<String>): String = withContext(Dispatchers.EDT) {
  suspendCancellableCoroutine { continuation ->
    JBPopupFactory.getInstance()
      .createListPopup(TelepresenceConnectActionSelectNamespaceInPopupClosure2x1x1(
        continuation, KubernetesBundle.message("combobox.select.namespace.title"), namespaces.toMutableList()))
      .showInBestPositionFor(e.dataContext)
  }
}

/**
 * Connects Telepresence to the cluster of [apiModel] in [namespace] (the model's own when null), unless it is
 * connected already. A Telepresence missing, a traffic manager missing, a failure or a cancellation is the reason
 * of the failure returned.
 */
internal suspend fun doTelepresenceConnect(apiModel: KubernetesApiModel, namespace: String?): TelepresenceResult<Unit> {
  val telepresenceModel = apiModel.telepresenceModel
  // The model's namespace is switched and awaited so that the availability check and connection
  // below use it; a null or unchanged namespace skips this.
  if (namespace != null && namespace != apiModel.namespace) apiModel.scheduleSetNamespace(namespace).join()
  telepresenceModel.updateAvailability()
  // If already connected, success is returned without starting a process; missing Telepresence
  // fails at once; any other state goes on to connect.
  when (telepresenceModel.availability) {
    TelepresenceAvailability.CONNECTED -> return TelepresenceResult.success(Unit)
    TelepresenceAvailability.NOT_INSTALLED -> return TelepresenceResult.failure(TelepresenceProblem.TelepresenceNotInstalled)
    else -> Unit
  }
  // Output passes first through this collector, which keeps the first recognised problem, then the
  // handler, then the collector holding exit code and streams.
  val problems = TelepresenceOutputCommands.PfeFirstProblemCollector(apiModel)
  val collector = ResultCollector()
  try {
    telepresenceModel.createConnectionProcessFlow()
      .onEach(problems)
      .onEach(TelepresenceOutputCommands.PfeHandler(apiModel))
      .collect(collector)
  }
  catch (ce: CancellationException) {
    return TelepresenceResult.failure(TelepresenceProblem.Cancelled)
  }
  // A recognised problem is reported even when the process also exited non-zero.
  problems.firstProblemReason?.let { return TelepresenceResult.failure(it) }
  if (collector.exitCode != 0) {
    // Standard error wins unless blank: exit code 1, empty stderr and stdout "x" gives
    // ErrorPrintedToConsoleOutput("x"); both blank gives ErrorWithoutConsoleOutput.
    val output = collector.stdError.ifBlank { collector.stdOut }
    return TelepresenceResult.failure(
      if (output.isBlank()) TelepresenceProblem.ErrorWithoutConsoleOutput else TelepresenceProblem.ErrorPrintedToConsoleOutput(output))
  }
  // Availability is refreshed so the model reflects the new connection before navigating.
  telepresenceModel.updateAvailability()
  telepresenceModel.navigateToInterceptionsIfNeed()
  return TelepresenceResult.success(Unit)
}
