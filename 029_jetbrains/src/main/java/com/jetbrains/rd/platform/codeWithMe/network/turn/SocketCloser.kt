package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings as DelayConfig
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.delay

/* Closes the client's socket after a timeout.
* Waits for the configured delay, then terminates the client's socket lifetime if it is still alive.
* */
class SocketCloser(private val client: TurnClient)
{
    suspend fun run()
    {
        delay(DelayConfig.SessionServices.socketCloseDelay.value)
        if (client.socketLifetime.isAlive) client.socketLifetime.terminate()
    }
}
