/*
 * Opens the completion latency report dialog for the event's project once two guards pass.
 */
package com.jetbrains.thinclient.internal

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys

class ThinClientCompletionLatencyReportAction : AnAction() {

    override fun actionPerformed(e: AnActionEvent) {
        // A zero action flag makes the action do nothing.
        if (ThinClientCompletionLatencyListenerService.actionFlag() == 0) return
        // If the event carries no project, no dialog is shown.
        val project = e.getData(CommonDataKeys.PROJECT) ?: return
        ThinClientCompletionLatencyReportDialog(project).show()
    }
}
