/*
 * Binds a ConnectionAcceptor to one LifetimeDefinition so acceptance can run later from a suspend
 * call.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.platform.codeWithMe.connection.handshake.acceptance.AcceptResult
import com.jetbrains.rd.platform.codeWithMe.connection.handshake.acceptance.ConnectionAcceptor
import kotlinx.coroutines.CoroutineScope

internal class ConnectionLifetimeLambda(private val manager: ConnectionAcceptor, private val definition: LifetimeDefinition) {

    /**
     * The scope argument is not read; the result is whatever accept returns.
     */
    suspend fun invoke(scope: CoroutineScope): AcceptResult {
        return manager.accept(definition)
    }
}
