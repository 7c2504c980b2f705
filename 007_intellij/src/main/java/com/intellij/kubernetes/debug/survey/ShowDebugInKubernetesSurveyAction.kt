/*
 * Offers a test-only, dumb-mode action that shows the Debugging in Kubernetes survey notification
 * for the current project on demand, passing true as the flag.
 */
package com.intellij.kubernetes.debug.survey

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import org.jetbrains.annotations.TestOnly

@TestOnly
internal class ShowDebugInKubernetesSurveyAction : AnAction("Show Debugging in Kubernetes Survey", "For manual testing purpose", null),
                                                   DumbAware {
  override fun actionPerformed(e: AnActionEvent) {
    // Does nothing when the event carries no project.
    e.project?.let { project -> DebugInKubernetesFeedbackSurvey().showNotification(project, true) }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

}
