/*
 * Pairs a transport with a suspending body so the body can run later in a scope the caller picks.
 */
package com.intellij.platform.rpc.split

import fleet.rpc.core.Transport
import fleet.rpc.core.TransportMessage

import kotlinx.coroutines.CoroutineScope

internal class RdTransportFactoryConnectBody(
  val body: suspend CoroutineScope.(Transport<TransportMessage>) -> Unit,
  val transport: Transport<TransportMessage>,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // The given scope becomes the body's receiver, and the stored transport is its argument.
    body(scope, transport)
  }
}
