package com.jetbrains.rd.platform.codeWithMe.lux

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The images that the remote UI sent, by resource id. */
sealed class LuxImageCache {
  protected val items = ConcurrentHashMap<String, Any>()
  /**
   * Copy-on-write, so handlers can be added while another thread walks the list.
   */
  private val removalHandlers = CopyOnWriteArrayList<(List<String>) -> Unit>()

  /** Calls [handler] with the ids of the items that the cache drops. */
  fun onItemsRemoved(handler: (List<String>) -> Unit) {
    removalHandlers += handler
  }

  /** Forgets the item with this id. */
  fun dispose(resId: String) {
    // Removing an item this way does not call the removal handlers.
    items.remove(resId)
  }

  /** The host side's cache. */
  class Backend : LuxImageCache()
}
