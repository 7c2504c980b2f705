/*
 * Gives a client session access to its connections by asking a StringTable service for those keyed
 * by the session's client id; getInstance builds an anonymous handler that resolves that service.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.service

abstract class ClientSessionHandler(val session: ClientSession) {

    companion object {
        /** The handler of the session's connections. */
        fun getInstance(session: ClientSession): ClientSessionHandler = object : ClientSessionHandler(session) {
            override fun getConnectionManager(): StringTable = service()
        }
    }

    /**
     * The connections getter calls this on every read, so nothing is cached here.
     */
    protected abstract fun getConnectionManager() : StringTable

    /** The connections of the session's client. */
    val connections: StringTable.Connections get() = getConnectionManager().connectionsOf(session.clientId)
}
