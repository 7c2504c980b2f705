/*
 * Suspending function object that waits on the connection manager's session holder until its
 * connected property holds a mode other than NoSessionState, then returns that mode. The scope
 * argument goes unused.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.property.NoSessionState
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlinx.coroutines.CoroutineScope

internal class AwaitConnectedLambda(private val connectionManager: ConnectionManager): suspend (CoroutineScope) -> SessionMode {
  override suspend operator fun invoke(scope: CoroutineScope): SessionMode = connectionManager.sessionHolder.connected.nextValue { it != NoSessionState }
}
