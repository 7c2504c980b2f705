/*
 * Provides a gutter run-marker variant of the same Telepresence setup action for the configuration
 * built from the clicked context. It shows itself only when the shared applicability check passes,
 * and on click it logs a gutter-specific usage id before opening the same setup dialog.
 */
package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.actions.BaseRunConfigurationAction
import com.intellij.execution.actions.ConfigurationContext
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.Presentation

private class TelepresenceRunLineMarkerAction
  : BaseRunConfigurationAction(
      KubernetesBundle.messagePointer("action.Telepresence.ModifyRunConfiguration.text"),
      Presentation.NULL_STRING,
      KubernetesIcons.Kubernetes_Y
    ) {

  // The actionText argument is ignored; visibility depends only on the context and the shared
  // check.
  override fun updatePresentation(presentation: Presentation, actionText: String, context: ConfigurationContext?) {
    val configuration = context?.configuration
    presentation.setEnabledAndVisible(
      context != null && configuration != null && isTelepresenceApplicableForRunConfiguration(configuration, context.project)
    )
  }

  override fun perform(configurationSettings: RunnerAndConfigurationSettings, context: ConfigurationContext) {
    // Uses the context's configuration rather than the configurationSettings parameter, and
    // returns silently when the context has none.
    val configuration = context.configuration ?: return
    val project = context.project
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT
      .log(project, "telepresence-add-tunnel-for-debug-in-gutter")
    showSetupTelepresenceForRunConfigurationDialog(project, configuration)
  }
}
