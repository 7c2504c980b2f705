package com.jetbrains.thinclient.navbar

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.NavBarElementModel
import kotlinx.coroutines.CompletableDeferred

/** An element of the backend's navigation bar as the client shows it, under its [parent]. */
class ThinClientNavBarView private constructor(val project: Project, val model: NavBarElementModel, val parent: ThinClientNavBarView?) {
  companion object {
    /**
     * Factory for the private constructor; every call builds a new view.
     */
    fun create(project: Project, model: NavBarElementModel, parent: ThinClientNavBarView?): ThinClientNavBarView =
      ThinClientNavBarView(project, model, parent)
  }
}

/** A request for the navigation bar's leaf: [await] waits until the client asks for it. */
class ThinClientNavBarRequest {
  private val ready = CompletableDeferred<Unit>()

  fun complete() {
    // Only the first call has an effect; a CompletableDeferred ignores later completions.
    ready.complete(Unit)
  }

  /**
   * Suspends until complete is called, and returns at once if it already was.
   */
  suspend fun await() = ready.await()
}
