/*
 * Collects session states and marks the session status service inactive once SessionStates.isFinal
 * reports a final state. Non-final states are ignored.
 */
package com.jetbrains.thinclient.coroutines

import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState
import com.jetbrains.rd.platform.codeWithMe.session.state.SessionStates
import com.jetbrains.rd.platform.codeWithMe.session.status.SessionStatusService
import kotlinx.coroutines.flow.FlowCollector

internal object SessionStateCollector : FlowCollector<SessionState> {

    override suspend fun emit(value: SessionState) {
        if (SessionStates.isFinal(value)) {
            // Each further final state just sets inactive again.
            SessionStatusService.getInstance().setActive(false)
        }
    }
}
