package com.intellij.jpa.jpb.model.backend.events

import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

/**
 * A failure to report: it is logged, and unless silent the user is told in a notification. source is
 * what failed, or a message saying so.
 */
class ExceptionEvent(
    val source: Any?,
    val throwable: Throwable,
    val showNotification: Boolean = true,
    val silent: Boolean = false,
) {
    /**
     * The cast to Any selects the primary constructor, so the message becomes the source.
     */
    constructor(message: String, throwable: Throwable) : this(message as Any, throwable)

    val message: String
        get() = (source as? String) ?: throwable.message ?: throwable.javaClass.name

    fun post(project: Project) {
        LOG.warn(message, throwable)
        // The event is always logged. silent overrides showNotification, so the user sees it only
        // if both allow it.
        if (showNotification && !silent) {
            // A throwable without a message gives an empty notification body.
            HNotificationManager.getInstance(project).showNotification(message, throwable.message ?: "", NotificationType.ERROR)
        }
    }

    companion object {
        private val LOG = Logger.getInstance(ExceptionEvent::class.java)
    }
}
