/*
 * Holds a session listener, a lifetime definition and a project session, and on each suspending
 * invoke forwards the lifetime and session to the listener's beforeProjectSessionInitialized hook.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

internal class ProjectSessionNotifier(private val acceptor: RemoteClientSessionListener,
                                      private val lifetime: LifetimeDefinition,
                                      private val projectSession: RemoteProjectSessionImpl)
{
    suspend operator fun invoke()
    {
        acceptor.beforeProjectSessionInitialized(lifetime, projectSession)
    }
}
