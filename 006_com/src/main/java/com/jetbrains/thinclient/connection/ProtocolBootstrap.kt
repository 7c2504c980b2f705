/*
 * Delegates path-key lookup and connection startup to ConnectionRunner.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key

import java.nio.file.Path

object ProtocolBootstrap {
    val pathKey: Key<Path>
        get() = ConnectionRunner.pathKey()

    /**
     * Suspends until the newly created runner's run completes.
     */
    suspend fun connect(protocolConnectionData: ClientSession2) {
        ConnectionRunner(protocolConnectionData).run()
    }
}
