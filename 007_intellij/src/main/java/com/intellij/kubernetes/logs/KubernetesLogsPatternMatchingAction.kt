/*
 * Opens a popup that lists log patterns from a Kubernetes context's logs manager, with a text
 * filter field at the top. The action is enabled only when a logs manager exists, its job manager
 * is not disposed and its API model is connected. performKubernetesLogsPatternMatchingAction
 * builds the panel and popup, then starts two things in the manager's coroutine scope: an async
 * computation of pattern toggles and a filtering job. It ties both to popup listeners. Closing the
 * popup cancels the filter job, and a second listener receives the deferred toggles and the
 * manager. getPatternState maps a pattern's place in the filter model's selected and excluded sets
 * to a toggle state.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.logs.pattern.matching.LogCluster
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.components.JBScrollPane
import java.awt.Dimension
import java.awt.GridLayout
import javax.swing.JPanel
import kotlin.math.min
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class KubernetesLogsPatternMatchingAction : DumbAwareAction() {
  /**
   * Update runs on a background thread, so it only reads the manager's state and sets the
   * presentation without touching Swing components.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  /**
   * The cases are checked in order: no manager, then a disposed job manager, then the connection.
   * Only the connected branch also makes the action visible; the other branches disable it and
   * leave its visibility unchanged.
   */
  override fun update(e: AnActionEvent) {
    val logsManager = e.logManager()
    when {
      logsManager == null -> e.presentation.isEnabled = false
      logsManager.isJobManagerDisposed -> e.presentation.isEnabled = false
      logsManager.apiModel.isConnected -> e.presentation.setEnabledAndVisible(true)
      else -> e.presentation.isEnabled = false
    }
  }

  /**
   * Does nothing when the event carries no logs manager. Otherwise it logs a usage event for the
   * project and then opens the popup.
   */
  override fun actionPerformed(e: AnActionEvent) {
    e.logManager()?.apply {
      KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(apiModel.project, "logs-pattern-matching-opened")
      performKubernetesLogsPatternMatchingAction(this)
    }
  }

  companion object {
    fun performKubernetesLogsPatternMatchingAction(logsManager: KubernetesContextLogsManager) {
      val apiModel = logsManager.apiModel;
      val mainPanel = JPanel()
      val scrollPane = JBScrollPane(mainPanel)

      mainPanel.apply {
        // Zero rows and one column make GridLayout stack each added component in its own row, with
        // the search field first.
        layout = GridLayout(0, 1, 5, 0)
      }

      val filterModel = KubernetesTextFilterModel(logsManager)
      val searchField = buildPatternsFilterField(filterModel, apiModel)
      mainPanel.add(searchField.component)

      // Passing the search field component as the preferred focus component sends typing to the
      // filter as soon as the popup shows.
      val popup = JBPopupFactory
        .getInstance()
        .createComponentPopupBuilder(scrollPane, searchField.component)
        .setTitle(KubernetesBundle.message("k8s.logs.pattern.matching.action.popup.title.filter.patterns"))
        .setFocusable(true)
        .setRequestFocus(true)
        .setMovable(true)
        .setResizable(true)
        .setMinSize(
          searchField.component.preferredSize.maxWeightSumHeight(Dimension(0, 50))
        )
        .createPopup()

      // The Deferred toggles are shared by the filter job and the close listener, so both wait on
      // the same single computation.
      val patternComponents = logsManager.coroutineScope.async(
        block = KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionPatternComponentsClosure(apiModel, logsManager)
      )

      val filterJob = logsManager.coroutineScope.launch(
        block = KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionClosure(filterModel, patternComponents, mainPanel, scrollPane, searchField, popup)
      )
      // Cancelling on close stops the filter job from updating the popup after it is gone. The
      // manager's scope itself stays active.
      popup.addListener(object : JBPopupListener {
        override fun onClosed(event: LightweightWindowEvent) = filterJob.cancel()
      })

      popup.addListener(KubernetesLogsPatternMatchingActionCompanionPerformKubernetesLogsPatternMatchingActionClosure2(patternComponents, logsManager))

      popup.showInFocusCenter()
    }

    /**
     * Selected is checked before excluded, so a pattern that is in both sets shows as CHECKED.
     */
    internal fun getPatternState(pattern: LogCluster, filterModel: KubernetesLogFilterModel) = when {
      filterModel.selectedPatterns.value.contains(pattern) -> TriStateToggle.State.CHECKED
      filterModel.excludedPatterns.value.contains(pattern) -> TriStateToggle.State.EXCLUDED
      else -> TriStateToggle.State.UNCHECKED
    }

    // Shows the search field followed by at most ten patterns and resizes the popup to fit, up to half the screen width.
    internal fun updateUIPatterns(sortedPatternComponents: List<TriStateToggle>,
                                  mainPanel: JPanel,
                                  scrollPane: JBScrollPane,
                                  searchField: MyK8sLogTextFilterField,
                                  popup: JBPopup,
                                  screenSize: Dimension) {
      // The panel is rebuilt from scratch on each call, so the search field has to be re-added
      // first to stay on top.
      mainPanel.removeAll()
      mainPanel.add(searchField.component)
      sortedPatternComponents.take(10).forEach { mainPanel.add(it) }

      val contentSize = scrollPane.preferredSize.maxWeightSumHeight(searchField.component.preferredSize)
      // The width is capped at half the screen. For example, a 1920-wide screen and 1200-wide
      // content give a 960-wide popup, while the height follows the content unchanged.
      popup.size = Dimension(min(screenSize.width / 2, contentSize.width), contentSize.height)
      // Revalidate and then repaint are needed because components were removed and added after the
      // last layout.
      mainPanel.revalidate()
      mainPanel.repaint()
    }

    /**
     * The job is launched in the manager's scope rather than in the cancelled filter job, so it
     * can still run after the popup closes.
     */
    internal fun updateFilterModelOnPopupClose(patternComponentsDeferred: Deferred<List<TriStateToggle>>, logsManager: KubernetesContextLogsManager) {
      logsManager.coroutineScope.launch(
        block = KubernetesLogsPatternMatchingActionCompanionUpdateFilterModelOnPopupCloseClosure(patternComponentsDeferred, logsManager)
      )
    }
  }
}
