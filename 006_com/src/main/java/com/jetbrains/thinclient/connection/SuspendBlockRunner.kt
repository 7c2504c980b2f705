package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

/**
 * This class represents a runnable suspend block of code.
 */
internal class SuspendBlockRunner(private val block: suspend CoroutineScope.() -> Unit) {
    suspend fun run(receiver: CoroutineScope) = block(receiver)
}
