/*
 * Turns one build event into a protocol model and fires it on an async signal when run. For a
 * start event it first binds the build view's console editor under the given lifetime and passes
 * the resulting id into the model.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.AbstractViewManager
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.StartBuildEvent
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rdserver.execution.configurations.BackendRunContentHost

class BuildHostSyncToModelClosure1x1(
  private val event: BuildEvent,
  private val viewService: AbstractViewManager,
  private val buildId: Any,
  private val session: ClientProjectSession,
  private val signal: IAsyncSignal<BuildEventModel>,
  private val lifetime: Lifetime,
) : Runnable {

  override fun run() {
    // Only the start event carries the console that gets bound to a text control
    val console = if (event is StartBuildEvent) viewService.getBuildView(buildId)?.consoleView else null
    // Stays null for non-start events or when no build view or console exists for buildId.
    val projectId = console?.let { BackendRunContentHost.bindConsoleEditor(lifetime, session, it) }
    val model = event.toProtocolModel(session.project, buildId, projectId)
    signal.fire(model)
  }
}
