/*
 * Connects the protocol build model's build and sync event signals to the IDE's build views. When
 * the extension is created, nothing is subscribed if isBuildModelEnabled() returns non-null. In
 * active thin-client mode, both signals are subscribed only to log each event and to release a
 * start event's console editor when the lifetime ends. Otherwise, each event is converted with
 * fromProtocolModel and passed to the project's BuildViewManager or SyncViewManager. Every
 * subscription is bound to the given lifetime.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.build.AbstractViewManager
import com.intellij.build.BuildViewManager
import com.intellij.build.SyncViewManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.ThinClientBuildModel
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rdclient.editors.toEditorOrNull
import com.jetbrains.thinclient.mode.ThinClientMode

class ThinClientBuildModelListener : SolutionExtListener<ThinClientBuildModel> {

  override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: ThinClientBuildModel) {
    if (isBuildModelEnabled() != null) return
    // In this mode events are never shown in a view; the subscriptions only manage their editors.
    if (ThinClientMode.current.isActive) {
      releaseEventEditors(lifetime, model.buildEvent)
      releaseEventEditors(lifetime, model.syncEvent)
      return
    }
    syncFromModel<BuildViewManager>(session.project, lifetime, model, model.buildEvent)
    syncFromModel<SyncViewManager>(session.project, lifetime, model, model.syncEvent)
  }

  /** Forwards every event of the signal to the project's view manager of type [T]. */
  private inline fun <reified T : AbstractViewManager> syncFromModel(
    project: Project,
    lifetime: Lifetime,
    model: ThinClientBuildModel,
    signal: IAsyncSignal<BuildEventModel>,
  ) {
    // isBuildModelEnabled() is checked again for each event, so events arriving once it returns
    // non-null are dropped.
    signal.advise(lifetime) { buildEvent ->
      if (isBuildModelEnabled() != null) return@advise
      // The view manager is looked up on each event, and the event's buildId tells the manager
      // which build it belongs to.
      project.service<T>().let { viewManager: T ->
        viewManager.onEvent(buildEvent.buildId, buildEvent.fromProtocolModel(project, model))
      }
    }
  }

  /**
   * Subscribes to the signal so that a start event's console editor is released when the lifetime
   * terminates.
   */
  private fun releaseEventEditors(lifetime: Lifetime, signal: IAsyncSignal<BuildEventModel>) {
    signal.advise(lifetime) { buildEvent ->
      val flag = isBuildModelEnabled()
      logger.error("Unexpected build event from Host, build events should not be sent to Controller: $buildEvent")
      // Only start events reach the cast below while the flag is null.
      if (flag == null && buildEvent !is StartBuildEventModel) return@advise
      val editorId = (buildEvent as StartBuildEventModel).consoleTextControlId ?: return@advise
      if (flag != null) return@advise
      val editor = editorId.toEditorOrNull() ?: return@advise
      // Release waits for lifetime termination and is skipped if the editor is already disposed by
      // then.
      lifetime.onTermination {
        if (editor.isDisposed) return@onTermination
        EditorFactory.getInstance().releaseEditor(editor)
      }
    }
  }

  companion object {
    private val logger = Logger.getInstance(ThinClientBuildModelListener::class.java)
  }
}
