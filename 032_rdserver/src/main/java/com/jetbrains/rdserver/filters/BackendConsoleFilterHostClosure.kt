/*
 * Suspending coroutine body that binds the given host to its model, then may reset the host's
 * shared state flags.
 */
package com.jetbrains.rdserver.filters

import com.jetbrains.rdserver.actions.ActionTimestamp
import kotlinx.coroutines.CoroutineScope

// Coroutine body that binds the host to its model
internal class BackendConsoleFilterHostClosure(private val host: BackendConsoleFilterHost) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.bindWithModel()
        // Runs only after binding; the flags become a four-element null array only when
        // stateFlag() returns false.
        if (!ActionTimestamp.stateFlag()) BackendConsoleFilterHost.setStateFlags(arrayOfNulls(4))
    }

}
