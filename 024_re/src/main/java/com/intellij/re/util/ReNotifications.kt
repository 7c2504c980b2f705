package com.intellij.re.util

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

/** Shows a balloon of the reverse engineering notification group. */
fun showReGroupNotification(project: Project, content: String, type: NotificationType = NotificationType.INFORMATION) {
    // The group is looked up by this id, and the balloon has an empty title.
    NotificationGroupManager.getInstance().getNotificationGroup("Reverse Engineering")
        .createNotification("", content, type)
        .notify(project)
}
