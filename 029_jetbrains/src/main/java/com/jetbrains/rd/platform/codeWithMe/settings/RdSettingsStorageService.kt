package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred

internal val logger: Logger = Logger.getInstance(RdSettingsStorageService::class.java)

/**
 * Keeps settings in step between the two sides of a session: local changes go to the protocol model once the other
 * endpoint is connected, and changes from the other side reload the components they touch.
 */
abstract class RdSettingsStorageService {
  /** Why a component's state is reloaded. */
  enum class ReloadReason

  /** A component to reload, with the keys whose values changed. */
  class ReloadEvent(val componentName: String, val effectiveKeys: List<String>, val reloadReason: ReloadReason)

  /** One changed setting on this side. */
  class SettingChange<T>(val key: String, val value: T)

  /** The protocol model of the settings, once the session has one. */
  val model: AtomicReference<CompletableDeferred<Any>> = AtomicReference(CompletableDeferred())

  /** Completed when the other endpoint is connected. */
  val endpointConnected: CompletableDeferred<Unit> = CompletableDeferred()

  abstract fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: ReloadReason)

  abstract fun sendToModel(model: Any, change: SettingChange<*>)
}
