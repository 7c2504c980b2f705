package com.intellij.jpa.jpb.model.core.notifydialog

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Shows the plug-in's balloon notifications. */
@Service(Service.Level.PROJECT)
class HNotificationManager(private val project: Project) {

    /**
     * The short forms show an information notice unless a type is given, with no title when none
     * is given.
     */
    fun showNotification(content: String) = showNotification(null, null, content, NotificationType.INFORMATION, true)

    fun showNotification(content: String, type: NotificationType) = showNotification(null, null, content, type, true)

    fun showNotification(title: String, content: String) = showNotification(title, null, content, NotificationType.INFORMATION, true)

    fun showNotification(title: String, content: String, type: NotificationType) = showNotification(title, null, content, type, true)

    /** The subtitle goes in front of the content; expireOnAction is kept for the callers: each action given decides whether it closes the notification. */
    fun showNotification(title: String?, subtitle: String?, content: String, type: NotificationType, expireOnAction: Boolean, vararg actions: AnAction) {
        // A null or empty subtitle leaves the content as it is; otherwise "subtitle: content".
        val text = if (subtitle.isNullOrEmpty()) content else "$subtitle: $content"
        // A null title becomes "", as Notification takes a non-null title.
        notify(Notification(GROUP_ID, title ?: "", text, type).apply {
            actions.forEach { addAction(it) }
        }, project)
    }

    companion object {
        /**
         * The notification group id; a group with this id has to be registered.
         */
        const val GROUP_ID = "JPA"

        @JvmStatic
        fun getInstance(project: Project): HNotificationManager = project.service()

        /** A notification outside any project. */
        @JvmStatic
        fun showNotification_(content: String, type: NotificationType) = notify(Notification(GROUP_ID, "", content, type), null)

        /**
         * A null project shows the notification outside any project.
         */
        private fun notify(notification: Notification, project: Project?) = notification.notify(project)
    }
}
