package com.jetbrains.thinclient.coroutines

import com.jetbrains.thinclient.connection.client.session.ClientSession3

internal object SharedFlowCollector {
    // Collecting a SharedFlow never completes normally, so this suspends until cancelled
    suspend fun collect() {
        val sharedFlow = ClientSession3.instance().model().updates()
        sharedFlow.collect(SessionStateCollector)
    }
}
