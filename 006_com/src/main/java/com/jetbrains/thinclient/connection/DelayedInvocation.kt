/*
 * Keeps a session and a delay so that a later invoke passes both to ConnectionDispatcher.dispatch.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

class DelayedInvocation(
    private val owner: ClientSession2,
    private val delayMillis: Long,
) {
    suspend fun invoke(scope: CoroutineScope) {
        ConnectionDispatcher.dispatch(ThinClientConnector.Companion, owner, delayMillis)
    }
}
