package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.ThinClientSignalService

import kotlinx.coroutines.flow.first

/**
 * Suspends until the service's signal fires and returns the first action it carries.
 */
class SignalTerminationCustomizer : TerminationCustomizer {
    override suspend fun getTerminationActionSuspending(): TerminationAction? =
        ThinClientSignalService.Companion.getInstance().signal
            .asFlow().first()
}
