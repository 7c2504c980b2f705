/*
 * Shows a small popup with three checkboxes (timestamp, source, message) that start from the
 * current value of the log manager's presentation settings flow. When the popup closes for any
 * reason, a new KubernetesLogPresentationSettings built from the checkboxes is written to that
 * flow, and one usage event per column is logged. There is no OK button, so dismissing the popup
 * is what applies the choice. `update` enables the action only while a log manager exists, its job
 * manager is not disposed and its API model is connected.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.components.JBCheckBox

import java.awt.GridLayout
import java.awt.event.MouseEvent

import javax.swing.JPanel

class ToggleLogColumnsAction : DumbAwareAction() {

  /**
   * With BGT, `update` runs off the UI thread, so it only reads log manager state and sets
   * presentation flags.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val logsManager = e.logManager()
    // Only enablement is cleared here and visibility is left as it was, while the other branch
    // sets both enabled and visible to true.
    if (logsManager == null || logsManager.isJobManagerDisposed || !logsManager.apiModel.isConnected) {
      e.presentation.isEnabled = false
    } else {
      e.presentation.setEnabledAndVisible(true)
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Returns without doing anything when no log manager is available, even if the action was
    // triggered despite `update`.
    val logsManager = e.logManager() ?: return
    // Records that the popup was opened, before any column choice is made.
    KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-select-columns-action")
    // Each checkbox is seeded from the flow's current value, so reopening the popup shows the last
    // applied choice.
    val timestampCheckbox = JBCheckBox(KubernetesBundle.message("k8s.logs.select.log.columns.action.checkbox.show.timestamp"),
                                       logsManager.presentationSettingsStateFlow.value.showTimestamp)
    val sourceCheckbox = JBCheckBox(KubernetesBundle.message("k8s.logs.select.log.columns.action.checkbox.show.source"),
                                    logsManager.presentationSettingsStateFlow.value.showSource)
    val messageCheckbox = JBCheckBox(KubernetesBundle.message("k8s.logs.select.log.columns.action.checkbox.show.message"),
                                     logsManager.presentationSettingsStateFlow.value.showMessage)

    // A 3-row, 1-column grid stacks the checkboxes vertically, one per row.
    val panel = JPanel(GridLayout(3, 1))
    panel.add(timestampCheckbox)
    panel.add(sourceCheckbox)
    panel.add(messageCheckbox)

    // The panel is both the content and the preferred focus component. Clicking outside, opening
    // another window or pressing the cancel key all close the popup, and each of these paths
    // applies the settings.
    val popup = JBPopupFactory.getInstance()
      .createComponentPopupBuilder(panel, panel)
      .setTitle(KubernetesBundle.message("k8s.logs.select.log.columns.action.popup.title.toggle.log.columns"))
      .setFocusable(true)
      .setRequestFocus(true)
      .setMovable(true)
      .setResizable(true)
      .setCancelOnClickOutside(true)
      .setCancelOnOtherWindowOpen(true)
      .setCancelKeyEnabled(true)
      .setModalContext(false)
      .createPopup()

    // The chosen columns are applied once the popup is closed
    popup.addListener(object : JBPopupListener {
      override fun onClosed(event: LightweightWindowEvent) {
        // Arguments are positional in the order timestamp, source, message. For example,
        // unchecking only Source when all three were on writes (true, false, true).
        logsManager.presentationSettingsStateFlow.value = KubernetesLogPresentationSettings(
          timestampCheckbox.isSelected,
          sourceCheckbox.isSelected,
          messageCheckbox.isSelected
        )
        // Runs after the flow update, so the logged events match the settings just applied.
        triggerUsageCollector()
      }

      // Logs exactly three events on every close, one "selected" or "excluded" per column, even
      // when nothing changed.
      private fun triggerUsageCollector() {
        if (timestampCheckbox.isSelected) {
          KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-timestamp-column-selected")
        } else {
          KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-timestamp-column-excluded")
        }
        if (sourceCheckbox.isSelected) {
          KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-source-column-selected")
        } else {
          KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-source-column-excluded")
        }
        if (messageCheckbox.isSelected) {
          KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-message-column-selected")
        } else {
          KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-message-column-excluded")
        }
      }
    })

    val inputEvent = e.inputEvent
    // A mouse click anchors the popup at the click point; any other input centers it in the
    // focused window.
    if (inputEvent is MouseEvent) {
      popup.show(RelativePoint(inputEvent))
    } else {
      popup.showInFocusCenter()
    }
  }
}
