/*
 * Opens a Kubernetes log viewer for the current cluster context. The action is enabled only while
 * the API model reports a connection. When run, it builds a fresh logs manager, narrows that
 * manager's filter, then shows a source-chooser dialog on the EDT, and the dialog's callback opens
 * the chosen logs in an editor tab.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.TimeSlice
import com.intellij.kubernetes.view.ui.actions.KubernetesModelBasedDumbAwareAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeIntentReadAction
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KubernetesOpenLogsTabAction : KubernetesModelBasedDumbAwareAction() {

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    event.presentation.isEnabled = apiModel.isConnected
  }

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val logManager: KubernetesContextLogsManager = KubernetesContextLogsManager(apiModel)
    // The time slice starts one hour back and has a null second value, so at 12:00 it begins at
    // 11:00. The filter is set before the manager is handed to the dialog.
    logManager.filterModel.updateSettings {
      it.copy(
        timeSlice = TimeSlice(Instant.now().minus(Duration.ofHours(1)), null)
      )
    }
    apiModel.coroutineScope.launch(Dispatchers.EDT) {
      val dialog = LogSourceChooserTreeDialog(apiModel,
                                              logManager,
                                              {
                                                openLogsInEditor(apiModel.project, apiModel, apiModel.apiProvider, logManager, this)
                                              })
      writeIntentReadAction { dialog.showAndGet() }
    }

  }
}
