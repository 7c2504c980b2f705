/*
 * Opens a dialog for choosing which log sources the Kubernetes log manager from the event should
 * use. The action is enabled only while that manager's API model is connected. The check runs on a
 * background thread, while the dialog is built and shown on the EDT through the manager's
 * coroutine scope.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.logs.logManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.project.DumbAwareAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KubernetesChangeLogSourcesAction : DumbAwareAction() {

    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    override fun update(event: AnActionEvent) {
        // With no log manager in the event, the presentation is left unchanged.
        val manager =  event.logManager() ?: return
        event.presentation.isEnabled = manager.apiModel.isConnected
        event.presentation.isVisible = true
    }

    override fun actionPerformed(event: AnActionEvent) {
        event.logManager()?.run {
            coroutineScope.launch(Dispatchers.EDT) {
                val dialog = LogSourceChooserTreeDialog(apiModel, logManager = this@run)
                // showAndGet blocks until the dialog closes.
                writeIntentReadAction { dialog.showAndGet() }
            }
        }
    }
}
