/*
 * Once the project finishes initializing, registers an application listener built around this
 * service, with the service as its disposable parent so the listener is removed together with it.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.startup.StartupManager
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive

class BackendWriteLocksMonitor(val session: ClientProjectSession) : LifetimedService() {

  init {
    val startupManager = StartupManager.getInstance(session.project)
    startupManager.runWhenProjectIsInitialized {
      // Initialization can complete after the service lifetime has ended, so no listener is
      // attached in that case.
      if (serviceLifetime.isNotAlive) return@runWhenProjectIsInitialized
      val eventsListener = BackendWriteLocksMonitorClosure1x1(this)
      application.addApplicationListener(eventsListener, this)
    }
  }
}
