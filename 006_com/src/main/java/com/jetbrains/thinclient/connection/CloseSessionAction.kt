package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Closes the window and cancels the job before handing the session to the wrapped block.
internal class CloseSessionAction(
    private val window: ThinClientWindow,
    private val job: Job,
    private val block: suspend CoroutineScope.(ClientSession) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, session: ClientSession) {
        window.close()
        job.cancel()
        scope.block(session)
    }
}
