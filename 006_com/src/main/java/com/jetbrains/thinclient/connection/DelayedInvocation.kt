package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

class DelayedInvocation(
    private val owner: ClientSession2,
    private val delayMillis: Long,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val dispatcher = ThinClientConnector.Companion
        ConnectionDispatcher.dispatch(dispatcher, owner, delayMillis)
    }
}
