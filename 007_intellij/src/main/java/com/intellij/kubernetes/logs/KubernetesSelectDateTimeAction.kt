/*
 * Lets the user pick the begin and end times of the current logs manager's filter in a popup.
 * update keeps the action disabled unless a logs manager exists, its job manager is not disposed
 * and its API model is connected. actionPerformed fills a date-time component from the filter's
 * current time slice and shows it in a popup at the mouse position. When the popup closes, a new
 * TimeSlice built from the component's dates is written back to the filter model.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.actions.logs.KubernetesDateTimeFilterComponent
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint

import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent

import javax.swing.JComponent

class KubernetesSelectDateTimeAction : DumbAwareAction() {

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
    
  override fun update(e: AnActionEvent) {
    val logsManager = e.logManager()
    if (logsManager == null || logsManager.isJobManagerDisposed || logsManager.apiModel.isConnected.not()) {
      // Only enabled is cleared here, so visibility stays whatever it was; the success path below
      // sets both enabled and visible.
      e.presentation.isEnabled = false
      return
    }
    e.presentation.setEnabledAndVisible(true)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val logsManager = e.logManager() ?: return
    KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(logsManager.apiModel.project, "logs-select-date-time-action")
    val dateComponent = KubernetesDateTimeFilterComponent(logsManager.apiModel.project)
    val currentFilter = logsManager.filterModel
    // Each bound is copied only when present, and its use flag follows whether that bound is
    // non-null, so an open-ended slice opens with that side switched off.
    currentFilter.timeSlice.beginTime?.let { dateComponent.beginDate = it }
    dateComponent.setUseBeginDateFilter(currentFilter.timeSlice.beginTime != null)
    currentFilter.timeSlice.endTime?.let { dateComponent.endDate = it }
    dateComponent.setUseEndDateFilter(currentFilter.timeSlice.endTime != null)
    val popup = JBPopupFactory.getInstance()
      .createComponentPopupBuilder(dateComponent.panel as JComponent, dateComponent.panel as JComponent)
      .setTitle(KubernetesBundle.message("k8s.logs.select.date.time.action.popup.title.select.date.time"))
      .setFocusable(true)
      .setRequestFocus(true)
      .setMovable(true)
      .setResizable(true)
      .setCancelOnClickOutside(true)
      .setCancelOnOtherWindowOpen(true)
      .setCancelKeyEnabled(true)
      .setModalContext(false)
      .createPopup()

    // Pressing Enter in the panel closes the popup through its OK path.
    dateComponent.panel.addKeyListener(object : KeyAdapter() {
      override fun keyPressed(e: KeyEvent) {
        if (e.keyCode == KeyEvent.VK_ENTER) {
          popup.closeOk(e)
        }
      }
    })

    popup.addListener(object : JBPopupListener {
      override fun onClosed(event: LightweightWindowEvent) {
        // This runs on every close, including Escape or a click outside, so the filter is
        // rewritten from the component whichever way the popup was dismissed.
        val dateFilter = TimeSlice(dateComponent.beginDate, dateComponent.endDate)
        currentFilter.timeSlice = dateFilter
      }
    })
    // Only a mouse event gives a position, so the popup is shown only then; for any other input
    // event, or none, nothing is shown.
    e.inputEvent?.let {
      when (it) {
        is MouseEvent -> popup.show(RelativePoint(it))
      }
     
    }
  }
}
