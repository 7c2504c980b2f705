package com.jetbrains.thinclient.projectView

import com.intellij.openapi.Disposable
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.JTree

/** The Project view of the thin client: a tree fed by the backend's pane [binding]. */
class ThinClientProjectViewPane(val binding: Binding, val tree: JTree) : Disposable {
  /** The backend pane this view shows. */
  class Binding(val model: RdProjectViewAsyncPane)

  /** Ends when the view is disposed. */
  val lifetime: LifetimeDefinition = LifetimeDefinition()

  override fun dispose() {
    /**
     * Ends the lifetime and everything bound to it, including coroutines launched in its scope.
     */
    lifetime.terminate()
  }
}
