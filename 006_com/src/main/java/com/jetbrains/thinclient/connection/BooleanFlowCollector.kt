/*
 * Collects boolean flows by rejecting them: every emitted value makes emit throw
 * OperationUnsupportedException.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.session.OperationUnsupportedException
import kotlinx.coroutines.flow.FlowCollector

internal object BooleanFlowCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = throw OperationUnsupportedException()
}
