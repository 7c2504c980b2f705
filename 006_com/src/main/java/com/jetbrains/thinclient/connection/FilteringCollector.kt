package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.state.StatusValues
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(private val delegate: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Check if the value is not equal to a specific object before emitting
        if (value as ConnectionStatus != StatusValues.NONE) delegate.emit(value)
    }
}
