package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** What a client's UI interaction was for (such as choosing an intention). */
interface UiInteractionMarkerToken

/** Marks the work that a client's UI interaction starts, so that the UI it opens goes to that client. */
@Service
class BackendFeelLuckyUiHelper {
  /**
   * The marker belongs to one thread; work handed to another thread does not see it.
   */
  private val current = ThreadLocal<UiInteractionMarkerToken?>()

  /** The interaction the current work was started by, if any. */
  val currentMarker: UiInteractionMarkerToken? get() = current.get()

  fun <T> executeWithUiInteractionMarker(token: UiInteractionMarkerToken, action: () -> T): T {
    val previous = current.get()
    current.set(token)
    try {
      return action()
    }
    finally {
      // The outer token comes back even if action throws, so nested interactions unwind correctly.
      current.set(previous)
    }
  }

  companion object {
    /**
     * There is one helper per client app session.
     */
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
