package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.awt.image.BufferedImage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The remote UI connection of one client, while [lifetime] lives: the windows it shows are bound to it, and it keeps
 * the last frame painted of each and the items it sent the client.
 */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  val isControllerConnection: Boolean get() = session.isController
  val isConnected: IPropertyView<Boolean> get() = session.isConnected

  private val frames = ConcurrentHashMap<LxPanel, BufferedImage>()
  private val cachedItems = ConcurrentHashMap<Int, Any>()

  init {
    // Listed only while the lifetime lives, so allInstances holds live connections only.
    instances += this
    lifetime.onTermination { instances -= this }
  }

  /** The adapter that paints [adapter]'s window for this client, while [definition] lives. */
  fun bindAdapter(definition: LifetimeDefinition, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, model, adapter.window.width, adapter.window.height).also {
      // Ending the binding drops the window's last frame, so the image of a closed window is not
      // kept.
      definition.onTermination { frames.remove(model) }
    }

  fun sendFrame(model: LxPanel, frame: BufferedImage) {
    // Only the newest frame of each window is kept; an earlier one is replaced.
    frames[model] = frame
  }

  fun removeItemsFromCache(items: List<Int>) {
    items.forEach(cachedItems::remove)
  }

  override fun toString(): String = "LuxHostConnection(${session.clientId})"

  companion object {
    private val instances = CopyOnWriteArrayList<LuxHostConnection>()

    /**
     * Returns the live list itself; iterating a copy-on-write list sees a snapshot, so connections
     * may come and go meanwhile.
     */
    val allInstances: List<LuxHostConnection> get() = instances

    /** The connection of the controller client, if it is connected. */
    val controllerInstance: LuxHostConnection? get() = instances.firstOrNull { it.isControllerConnection }
  }
}
