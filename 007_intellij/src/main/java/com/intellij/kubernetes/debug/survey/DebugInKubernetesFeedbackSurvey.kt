package com.intellij.kubernetes.debug.survey

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

/**
 * The invitation to tell about debugging in Kubernetes: a notification, shown once the survey store allows it,
 * or at once for a manual test ([forTest]).
 */
class DebugInKubernetesFeedbackSurvey {

  /**
   * forTest skips the survey store's check, so the notification shows every time.
   */
  fun showNotification(project: Project, forTest: Boolean = false) {
    // Outside a test, nothing is shown while the survey store refuses.
    if (!forTest && !DebugInKubernetesSurveyStore.getInstance().isCanBeShown()) return
    NotificationGroupManager.getInstance().getNotificationGroup("Kubernetes.General")
      .createNotification(KubernetesBundle.message("DebugInKubernetesFeedbackSurvey.notification.title"),
                          KubernetesBundle.message("DebugInKubernetesFeedbackSurvey.notification.content"),
                          NotificationType.INFORMATION)
      .notify(project)
  }
}
