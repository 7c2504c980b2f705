/*
 * Adds a Telepresence interception step to a run configuration by opening a setup dialog, and
 * decides when that offer is shown. The applicability check passes only if four conditions hold in
 * order: a registry flag is on, the configuration's type id is listed in a registry string, the
 * project has at least one configured Kubernetes context, and no SetupTelepresenceInterceptionTask
 * is already among the configuration's before-run tasks. The dialog runs on the EDT inside the
 * project's Telepresence coroutine scope, wrapped in a usage activity that is always finished with
 * the dialog's exit code. The gutter action in this package reuses both top-level functions.
 */
package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.execution.RunManager
import com.intellij.execution.RunManagerEx
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.telepresence.TelepresenceCoroutineScopeProvider
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.components.service
import java.util.MissingResourceException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun showSetupTelepresenceForRunConfigurationDialog(project: Project, configuration: RunnerAndConfigurationSettings) {
  val coroutineScope = project.service<TelepresenceCoroutineScopeProvider>().coroutineScope
  coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      val usageActivity = KubernetesUsageTriggerCollector.TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_DIALOG_SHOW.started(project)
      // Placeholder kept if creating or showing the dialog throws, so the finished activity still
      // reports an exit code.
      var exitCode = -1000
      try {
        // Here `this` is the coroutine scope of the withContext block, which the dialog receives.
        val dialog = DebugWithTelepresenceDialog(project, this, configuration, usageActivity)
        dialog.show()
        exitCode = dialog.exitCode
      }
      finally {
        // Finishing in finally closes the usage activity even when the dialog fails.
        usageActivity.finished {
          listOf(KubernetesUsageTriggerCollector.telepresenceAddTunnelForDebugDialogExitCode.with(exitCode))
        }
      }
    }
  }
}

fun isTelepresenceApplicableForRunConfiguration(runnerAndConfiguration: RunnerAndConfigurationSettings, project: Project): Boolean {
  // The registry flag and type checks run first, so no Kubernetes API or run manager lookup
  // happens when they fail.
  if (!RegistryManager.getInstance().`is`("kubernetes.debug.with.telepresence.button")) {
    return false
  } else if (!isRunConfigurationTypeApplicable(runnerAndConfiguration)) {
    return false
  }
  val k8sApiProvider = KubernetesApiProvider.getInstance(project)
  if (k8sApiProvider.configuredContexts.isEmpty()) {
    return false
  } else {
    val runManagerEx = RunManagerEx.getInstanceEx(project)
    // Returns false once an interception task is attached, so the offer disappears for
    // configurations already set up.
    return !runManagerEx.getBeforeRunTasks(runnerAndConfiguration.configuration).any { it is SetupTelepresenceInterceptionTask }
  }
}

private val LOG = Logger.getInstance(TelepresenceRunConfigurationAction::class.java)

/**
 * Splits on semicolon, comma or space; for example "a, b" yields "a", "" and "b", and the blank
 * entry is dropped below.
 */
private val rawConfigurationTypeNamesSplitter by lazy { Pattern.compile("[;, ]") }

private fun isRunConfigurationTypeApplicable(configuration: RunnerAndConfigurationSettings): Boolean {
  val typeId = configuration.factory.type.id

  val rawConfigurationTypeNames = try {
    Registry.stringValue("kubernetes.debug.with.telepresence.allowed.configuration.types")
  } catch (e: MissingResourceException) {
    // Registry.stringValue can throw a MissingResourceException if the value is not registered in the application.
    LOG.error(e)
    // A missing registry key is logged and treated as "not applicable" instead of failing the
    // caller.
    return false
  }
  // Matches the type id exactly and case-sensitively against each listed name.
  return rawConfigurationTypeNames.split(rawConfigurationTypeNamesSplitter)
    .filter { it.isNotBlank() }
    .any { it == typeId }
}

/** Adds a Telepresence interception before the selected run configuration starts. */
class TelepresenceRunConfigurationAction : DumbAwareAction(
  KubernetesBundle.messagePointer("action.Telepresence.ModifyRunConfiguration.text")
) {
  override fun update(e: AnActionEvent) {
    val project = e.project
    val configuration = project?.let { RunManager.getInstance(it).selectedConfiguration }
    // Both enabled and visible are cleared when there is no project or no selected configuration.
    e.presentation.isEnabledAndVisible =
      project != null && configuration != null && isTelepresenceApplicableForRunConfiguration(configuration, project)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    // Without a project or selected configuration the action does nothing.
    val configuration = RunManager.getInstance(project).selectedConfiguration ?: return
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT
      .log(project, KubernetesUsageTriggerCollector.TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_IN_RUN_CONFIGURATIONS_ACTION_ID)
    showSetupTelepresenceForRunConfigurationDialog(project, configuration)
  }
}
