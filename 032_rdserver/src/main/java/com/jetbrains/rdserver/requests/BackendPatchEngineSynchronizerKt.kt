package com.jetbrains.rdserver.requests

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rd.platform.codeWithMe.patchEngine.getPatchEngineSynchronizationData
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Awaits completion of patch engine updates.
 *
 * Waits for the most recently queued patch engine update to finish.
 * Returns immediately when the current coroutine context carries no synchronization data.
 *
 * @param timeout Maximum time to wait.
 */
suspend fun awaitPatchEngine(timeout: Duration = 30.seconds) {
    val synchronizationData = coroutineContext.getPatchEngineSynchronizationData() ?: return
    val application = ApplicationManager.getApplication()
    val requestExecutor = BackendAsyncRequestExecutor.getInstance(ClientSessionsUtil.getCurrentSession(application))
    withTimeout(timeout) {
        requestExecutor.awaitRequest(synchronizationData.lastQueuedRequest)
    }
}
