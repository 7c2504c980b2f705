package com.jetbrains.thinclient.coroutines

import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection.ConnectionRunner
import kotlinx.coroutines.CoroutineScope

// Coroutine body that runs the connection for the given session
internal fun sessionConnectBlock(session: ClientSession2): suspend CoroutineScope.() -> Unit = {
    ConnectionRunner.connector.connect(session)
}
