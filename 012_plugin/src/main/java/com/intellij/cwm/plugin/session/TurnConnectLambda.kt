/*
 * Gathers everything needed for a TURN connection attempt and, when invoked with a lifetime and
 * address, passes it all to followMeTag.connectViaTurn if ControlFlags.flag() is non-null. The Ref
 * holders and the Lazy are read at call time, so values stored into them after construction are
 * the ones used.
 */
package com.intellij.cwm.plugin.session

import com.jetbrains.codeWithMe.connection.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.config.ConnectionConfig
import com.jetbrains.rd.platform.codeWithMe.events.ConnectionListener
import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnClient
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.intellij.cwm.plugin.common.session.SessionProvider
import com.intellij.cwm.plugin.common.session.ConnectionHandler

import java.net.InetSocketAddress

import kotlin.Lazy
import kotlin.jvm.internal.Ref

internal class TurnConnectLambda(
  private val followMeTag: FollowMeTag,
  private val definition: LifetimeDefinition,
  private val endpoint: Endpoint,
  private val session: SessionProvider,
  private val context: ConnectionContext,
  private val handler: ConnectionHandler,
  private val turnClientRef: Ref.ObjectRef<TurnClient?>,
  private val settings: ConnectionSettings,
  private val lazyConfig: Lazy<ConnectionConfig?>,
  private val socketRef: Ref.ObjectRef<DatagramSocketWrapper?>,
  private val listener: ConnectionListener,
) {
  /**
   * When the flag is null the call returns normally with no result or error.
   */
  suspend operator fun invoke(lifetimeValue: Lifetime, address: InetSocketAddress) {
    // The connection is only attempted while the control flag is set
    if (ControlFlags.flag() != null) {
      // lazyConfig.value runs the lazy initializer on the first call, and session.currentSession()
      // is queried again on each call.
      followMeTag.connectViaTurn(lifetimeValue, address, definition, endpoint, session.currentSession(), context, handler, turnClientRef.element, settings, lazyConfig.value, socketRef.element, listener)
    }
  }
}
