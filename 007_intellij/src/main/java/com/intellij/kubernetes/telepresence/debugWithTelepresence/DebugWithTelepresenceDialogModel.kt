/*
 * Holds the state of the Telepresence debug dialog: the selected context, namespace and service,
 * the lists loaded for each, the connection state and the text-field contents. Assigning a stage,
 * or a non-empty error, also records an entry in the structured usage activity. The companion
 * exposes every stage name and parameter value that can be recorded, with "error" added to the
 * stage names.
 */
package com.intellij.kubernetes.telepresence.debugWithTelepresence

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.telepresence.TelepresenceObject
import com.intellij.openapi.diagnostic.logger
import io.kubernetes.client.common.KubernetesObject

private val LOG = logger<DebugWithTelepresenceDialogModel>()

internal class DebugWithTelepresenceDialogModel(private val usageActivity: StructuredIdeActivity) {
  // The setter logs and records the stage before storing it, so each assignment is recorded, even
  // when the value is repeated.
  var stage: DebugWithTelepresenceDialogStage = DebugWithTelepresenceDialogStage.PreparingContexts
    set(value) {
      if (LOG.isTraceEnabled) LOG.trace("Set stage to $value")
      writeToHistory(value.fusName, value.getFusParams())
      field = value
    }
  var telepresenceConnectionState: TelepresenceConnectionState? = null
  var availableContextsList: List<Context>? = null
  var selectedContext: Context? = null
  var availableNamespacesList: List<String>? = null
  var selectedNamespace: String? = null
  var existingInterceptions: List<TelepresenceObject>? = null
  var availableServices: List<KubernetesObject>? = null
  var selectedService: KubernetesObject? = null
  var selectedServiceInterception: TelepresenceObject? = null
  var newPortsTextFieldContent: String = ""
  var newExtraParametersTextFieldContent: String = ""
  var existingPortsTextFieldContent: String = ""
  var existingExtraParametersTextFieldContent: String? = ""

  // Only non-null, non-empty values record an entry, named "error" and with no parameters.
  var errorMessage: String? = null
    set(value) {
      LOG.trace("Set errorMessage to $value")
      if (!value.isNullOrEmpty()) writeToHistory(ERROR_FUS_PRESENTATION, listOf())
      field = value
    }

  var requestedToShowOutputPanel: Boolean = false

  // Each call starts a new stage on the activity, carrying the stage name and its parameter
  // strings.
  private fun writeToHistory(name: String, params: List<String>) {
    usageActivity.stageStarted(KubernetesUsageTriggerCollector.TELEPRESENCE_ADD_TUNNEL_FOR_DEBUG_DIALOG_STAGE) {
      listOf(KubernetesUsageTriggerCollector.telepresenceAddTunnelForDebugDialogStageName.with(name),
             KubernetesUsageTriggerCollector.telepresenceAddTunnelForDebugDialogStageParams.with(params))
    }
  }

  companion object {
    /**
     * The "error" name comes first, followed by the names from the stage type.
     */
    fun getPossibleStagesNames() = listOf(ERROR_FUS_PRESENTATION) + DebugWithTelepresenceDialogStage.getPossibleStagesNames()
    fun getPossibleParamsValues() = DebugWithTelepresenceDialogStage.getPossibleParamsValues()
    private const val ERROR_FUS_PRESENTATION = "error"
  }
}
