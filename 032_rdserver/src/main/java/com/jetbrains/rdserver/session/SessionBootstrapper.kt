/*
 * Invoking it asks the connection acceptor to accept a connection under the stored lifetime and
 * returns the ConnectionResult, the same type SessionStarter takes to start a session.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.platform.codeWithMe.connection.core.handshake.ConnectionAcceptor
import com.jetbrains.rd.platform.codeWithMe.connection.core.handshake.ConnectionResult
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

internal class SessionBootstrapper(private val acceptor: ConnectionAcceptor,
                                   private val lifetime: LifetimeDefinition)
{
    suspend operator fun invoke(): ConnectionResult
    {
        return acceptor.accept(lifetime)
    }
}
