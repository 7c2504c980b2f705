package com.jetbrains.rdserver.build

import com.intellij.build.AbstractViewManager
import com.intellij.build.events.BuildEvent
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.threading.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Sends a client the events of the project's builds as protocol models. Events that come before the host is bound to
 * its model wait until it is.
 */
@Service(Service.Level.PROJECT)
class BuildHost(private val session: ClientProjectSession) : LifetimedService() {
  val buildEvents: IAsyncSignal<BuildEventModel> = RdSignal()
  /**
   * Sends made before binding, kept in arrival order.
   */
  private val waiting = ConcurrentLinkedQueue<Runnable>()

  @Volatile
  private var bound = false

  init {
    // Runs in the service's lifetime and stops when the service is disposed.
    serviceLifetime.launch { BuildHostClosure(this@BuildHost).invoke(this) }
  }

  /** Binds the host to its model: from now on each event is sent as it comes. */
  suspend fun bindWithModel() {
    // Set before draining, so events that see it bound go straight to invokeLater instead of the
    // queue. The loop then hands queued sends over, oldest first, until poll returns null.
    bound = true
    while (true) application.invokeLater(waiting.poll() ?: break)
  }

  /** Sends [event] of the build [buildId], which [viewManager] shows. */
  fun onEvent(viewManager: AbstractViewManager, buildId: Any, event: BuildEvent) {
    val send = BuildHostSyncToModelClosure1x1(event, viewManager, buildId, session, buildEvents, serviceLifetime)
    // Each send is posted with invokeLater rather than run here, whichever thread reports the
    // event.
    if (bound) application.invokeLater(send) else waiting += send
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BuildHost = session.service()
  }
}
