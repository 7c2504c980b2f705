package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Marks the settings pages that the backend shows. */
interface RemoteConfigurableMarker

/** The remote settings pages of a client session, and the components they pass on without rebuilding. */
@Service(Service.Level.APP)
class ThinClientRemoteSettingsManager : Disposable {
  /**
   * One deque per project location hash, plus one shared key for the application's pages. Many
   * threads reach it, so the map is concurrent.
   */
  private val caches = ConcurrentHashMap<String, FixedSizeFifoDeque>()

  /** The components of [project]'s pages (or the application's, for null) that are kept for the next showing. */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque = caches.computeIfAbsent(project?.locationHash ?: "") {
    // Created on the first request for a key; later requests get the same deque.
    FixedSizeFifoDeque(CACHE_SIZE)
  }

  override fun dispose() {
    caches.clear()
  }

  /** Keeps the [size] components put in last; the one that falls out is disposed by what it was put with. */
  class FixedSizeFifoDeque(private val size: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    @Synchronized
    fun putAsFirst(component: JComponent, dispose: () -> Unit) {
      // Identity, not equals, decides whether a component is already held. Putting it again moves
      // it to the front, and its old dispose callback is dropped without running.
      entries.removeAll { it.first === component }
      entries.addFirst(component to dispose)
      // Evicts from the back, oldest first, and runs each evicted entry's own callback. With size
      // 3, a fourth distinct component disposes the first one put.
      while (entries.size > size) entries.removeLast().second()
    }

    @Synchronized
    fun remove(component: JComponent): Boolean = entries.removeAll { it.first === component }

    @Synchronized
    operator fun contains(component: JComponent): Boolean = entries.any { it.first === component }
  }

  companion object {
    private const val CACHE_SIZE = 3

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.service()
  }
}

/** Finds the settings pages of a session by id. */
@Service(Service.Level.APP)
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = ConcurrentHashMap<String, Configurable>()

  fun register(id: String, configurable: Configurable) {
    // A later registration under the same id replaces the earlier one.
    configurables[id] = configurable
  }

  /**
   * The lookup uses only the id, not the project; null when nothing was registered under it.
   */
  fun getConfigurableFromId(project: Project?, id: String): Configurable? = configurables[id]

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper = session.service()
  }
}

/** A remote settings page with a local child page under it. */
class ThinClientCompositeConfigurableWrapper(
  private val parent: ThinClientRemoteConfigurable,
  private val child: Configurable,
) : HierarchicalConfigurable by parent, Configurable.Composite {
  /**
   * Exactly one child: the one this wrapper was built with.
   */
  override fun getConfigurables(): Array<Configurable> = arrayOf(child)

  /**
   * Builds a new wrapper holding only the new child under the same parent, and leaves this one
   * unchanged. A null child returns this wrapper.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = configurable?.let { ThinClientCompositeConfigurableWrapper(parent, it) } ?: this
}
