/*
 * Terminates a lifetime once the session resume timeout has elapsed.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings.SessionServices
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.delay

private class LifetimeTerminator(private val lifetime: LifetimeDefinition) {
    suspend fun terminateAfterDelay() {
        // If the coroutine is cancelled during this delay, terminate is never reached.
        delay(SessionServices.sessionResumeTimeout.value)
        lifetime.terminate()
    }
}
