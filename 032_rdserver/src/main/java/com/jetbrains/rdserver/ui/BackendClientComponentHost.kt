package com.jetbrains.rdserver.ui

import java.awt.Rectangle
import javax.swing.JComponent

/** Knows where the client shows the host's components, while the host acts on one of them. */
class BackendClientComponentHost private constructor() {
  /** Runs [action] with the component's screen bounds on the client set (as its client property). */
  fun withScreenBounds(component: JComponent, bounds: Rectangle?, action: () -> Unit) {
    // The old value is restored in finally, even if action throws, so nested calls unwind to the
    // outer bounds. Null bounds clear the property while action runs.
    val previous = component.getClientProperty(SCREEN_BOUNDS_KEY)
    component.putClientProperty(SCREEN_BOUNDS_KEY, bounds)
    try {
      action()
    }
    finally {
      component.putClientProperty(SCREEN_BOUNDS_KEY, previous)
    }
  }

  companion object {
    /** The client property that holds a component's bounds on the client's screen. */
    const val SCREEN_BOUNDS_KEY: String = "BackendClientComponentHost.screenBounds"

    /**
     * The constructor is private, so this is the only instance.
     */
    private val instance = BackendClientComponentHost()

    fun getInstance(): BackendClientComponentHost = instance
  }
}
