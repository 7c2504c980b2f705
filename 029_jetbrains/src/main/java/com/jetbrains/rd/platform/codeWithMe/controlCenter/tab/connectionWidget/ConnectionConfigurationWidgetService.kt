package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.util.messages.Topic

/** Whether the connection-config widget may be shown (internal mode) and whether its settings are in force. */
@Service(Service.Level.APP)
class ConnectionConfigurationWidgetService {
  val isAvailable: Boolean get() = ApplicationManager.getApplication().isInternal

  /** Turning the widget on or off tells every open widget. */
  var isEnabled: Boolean = false
    set(value) {
      // Setting the same value publishes nothing, so listeners hear only real changes.
      if (field == value) return
      field = value
      // syncPublisher calls every listener on the setter's thread before the setter returns.
      ApplicationManager.getApplication().messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(value)
    }
}

interface ConnectionConfigurationWidgetInternalListener {
  fun onStateChanged(state: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<ConnectionConfigurationWidgetInternalListener> =
      Topic(ConnectionConfigurationWidgetInternalListener::class.java)
  }
}
