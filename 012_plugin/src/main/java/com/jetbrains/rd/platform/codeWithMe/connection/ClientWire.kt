package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** Where a client's wire stands. */
open class WireState

object ActiveWireState : WireState()

/** The wire ended, for this reason. */
class TerminatedState(val reason: String?) : WireState()

/** The connection (wire) of one client: over which transport, and its state. */
open class ClientWire(private val transportInfo: TransportInfo?) {
  /**
   * Every wire starts active; only terminate moves it on, and watchers see that through state().
   */
  private val state = Property<WireState>(ActiveWireState)

  fun transportInfo(): TransportInfo? = transportInfo

  fun state(): IPropertyView<WireState> = state

  /**
   * Each call sets a new TerminatedState, so a later call replaces the earlier reason.
   */
  fun terminate(reason: String?) = state.set(TerminatedState(reason))
}
