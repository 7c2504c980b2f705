package com.jetbrains.thinclient.actions

import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import kotlinx.coroutines.CoroutineScope

internal class FrontendAsyncLongRequestListenerShowProgressClosure1x1(
    private val request: FrontendAsyncRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The request is awaited only while the promoter's guard value is present
        if (ThinClientDelegatingActionPromoter.guardToken() !== null)
            request.await()
    }
}
