package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal val logger: Logger = Logger.getInstance(RdSettingsStorageService::class.java)

/**
 * Keeps settings in step between the two sides of a session: local changes go to the protocol model once the other
 * endpoint is connected, and changes from the other side reload the components they touch.
 */
abstract class RdSettingsStorageService {
  /** Why a component's state is reloaded. */
  enum class ReloadReason { CHANGED_ON_OTHER_SIDE }

  /** A component to reload, with the keys whose values changed. */
  class ReloadEvent(val componentName: String, val effectiveKeys: List<String>, val reloadReason: ReloadReason)

  /** One changed setting on this side. */
  class SettingChange<T>(val key: String, val value: T)

  /** The protocol model of the settings, once the session has one. */
  val model: AtomicReference<CompletableDeferred<Any>> = AtomicReference(CompletableDeferred())

  /** Completed when the other endpoint is connected. */
  val endpointConnected: CompletableDeferred<Unit> = CompletableDeferred()

  // Unlimited capacity, so trySend never fails for a full buffer while the channel is open.
  private val reloadRequests = Channel<ReloadEvent>(Channel.UNLIMITED)

  /** The other side changed a component's settings: it is reloaded, merged with the requests that came meanwhile. */
  fun reloadRequested(event: ReloadEvent) {
    /**
     * Never suspends; the send result is ignored.
     */
    reloadRequests.trySend(event)
  }

  /** While [scope] lives, reloads what the other side changed. */
  fun start(scope: CoroutineScope) {
    scope.launch {
      for (first in reloadRequests) {
        // Takes everything already queued without waiting, so a burst of requests becomes one
        // batch that starts with the first.
        val events = generateSequence(first) { reloadRequests.tryReceive().getOrNull() }.toList()
        // One event per component: keys joined without duplicates, reason of the latest. For
        // example, A[x], B[y], A[x,z] gives A[x,z], B[y].
        val merged = events.groupBy { it.componentName }.map { (name, same) ->
          ReloadEvent(name, same.flatMap { it.effectiveKeys }.distinct(), same.last().reloadReason)
        }
        // The next batch is gathered only after this call returns.
        ReloadEventsTask(merged, this@RdSettingsStorageService)(this)
      }
    }
  }

  abstract fun forceReloadComponentState(componentName: String, effectiveKeys: Collection<String>, reloadReason: ReloadReason)

  abstract fun sendToModel(model: Any, change: SettingChange<*>)
}
