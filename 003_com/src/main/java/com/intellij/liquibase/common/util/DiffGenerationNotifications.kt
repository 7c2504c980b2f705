package com.intellij.liquibase.common.util

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project

/** The notification group of changelog and DDL generation, registered in plugin.xml. */
const val DIFF_GENERATION_NOTIFICATION_GROUP = "Diff Generation"

/**
 * A notification with no title and no actions.
 */
fun showDiffGenerationGroupNotification(project: Project, message: String, type: NotificationType = NotificationType.INFORMATION) {
  showDiffGenerationGroupNotification(project, null, message, type)
}

/** Shows a notification of the diff generation group, with the actions as its links. */
fun showDiffGenerationGroupNotification(project: Project, title: String?, message: String, type: NotificationType, vararg actions: AnAction) {
  // Notification takes no null title, so a missing one becomes empty.
  val notification = Notification(DIFF_GENERATION_NOTIFICATION_GROUP, title ?: "", message, type)
  actions.forEach { notification.addAction(it) }
  // Shown in the given project only.
  notification.notify(project)
}
