/*
 * Cancels the given job, then runs a ScopedStateLauncher built from the session, block and state
 * flow inside a new coroutine scope.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class JobCancelingAction(
    private val job: Job,
    private val block: suspend CoroutineScope.(ClientSession2) -> Unit,
    private val stateFlow: StateFlow<ConnectionState>,
) {
    suspend fun invoke(session: ClientSession2) {
        job.cancel()
        // cancel() only requests cancellation, and coroutineScope keeps invoke suspended until
        // everything the launcher started has finished.
        coroutineScope { with(ScopedStateLauncher(session, block, stateFlow)) { run() } }
    }
}
