/*
 * Routes a notification according to the current client session, taken from the project or, when
 * there is none, from the application; a non-local session gets it through notifyClient.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application

@Suppress("UnstableApiUsage", "MissingRecentApi")
class GuestNotificationRouter : NotificationRouter {
  override fun routeNotification(notification: Notification, project: Project?): Boolean {
    // A null project falls back to the application-level session.
    val session = project?.let {
      ClientSessionsUtil.getCurrentSession(it)
    } ?: ClientSessionsUtil.getCurrentSession(application)

    val local = session.isLocal

    if (!local) {
      notifyClient(notification, session)
      // True reports the notification as routed here.
      return true
    }
    // False means a local session, leaving display to other handling.
    return false
  }
}
