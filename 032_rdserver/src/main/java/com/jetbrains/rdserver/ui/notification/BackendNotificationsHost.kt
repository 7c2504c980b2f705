package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.NewNotificationModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.threading.coroutines.launch

/** The notifications that a client shows for the host; each one lasts until the host's notification expires. */
@Service
class BackendNotificationsHost : LifetimedService() {
  val notifications = ViewableList<NewNotificationModel>()

  fun sendNotification(notification: Notification) {
    val model = NewNotificationModel(notification.title, notification.content)
    // Each notification gets its own lifetime nested in the service's, so disposing the service
    // ends all of them.
    val lifetime = serviceLifetime.createNested()
    notifications.add(model)
    // Ending the notification's lifetime, whichever way, removes it from what clients see.
    lifetime.onTermination { notifications.remove(model) }
    notification.whenExpired {
      // The coroutine runs in the notification's lifetime and is cancelled if that lifetime ends
      // first.
      lifetime.launch { BackendNotificationsHostSendNotificationClosure3x1(model, lifetime).invoke(this) }
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendNotificationsHost = session.service()
  }
}

/** Shows the notification on the session's client instead of the host. */
internal fun notifyClient(notification: Notification, session: ClientSession) {
  // A project session is mapped to its app session. Any other session that is not a
  // ClientAppSession throws ClassCastException.
  val appSession = (session as? ClientProjectSession)?.appSession ?: session as ClientAppSession
  BackendNotificationsHost.getInstance(appSession).sendNotification(notification)
}
