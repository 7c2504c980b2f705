/*
 * Supplies the suspend block run for a connected session, which hands the session and its connect
 * block to ThinClientSessionLauncher.
 */
package com.jetbrains.thinclient.coroutines

import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection.ThinClientSessionLauncher
import kotlinx.coroutines.CoroutineScope

internal class SessionStartLambda(internal val outer: ConnectedResult) : suspend (CoroutineScope, ClientSession2) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope, session: ClientSession2) {
        // This runs first, so ConnectedResult already holds the session before startSession is
        // called.
        outer.updateSession(session.details().session())
        ThinClientSessionLauncher.startSession(session, sessionConnectBlock(session))
    }
}
