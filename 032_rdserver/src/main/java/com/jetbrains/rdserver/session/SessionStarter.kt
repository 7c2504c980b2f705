/*
 * Invoking it takes the session from a ConnectionResult, calls start on it and returns the
 * resulting ClientSession.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.platform.codeWithMe.connection.core.handshake.ConnectionResult
import com.jetbrains.rd.platform.codeWithMe.connection.model.session.ClientSession

internal class SessionStarter(private val service: ConnectionResult)
{
    suspend operator fun invoke(): ClientSession
    {
        return service.session().start()
    }
}
