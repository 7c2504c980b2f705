/*
 * Forwards only the true values from an untyped flow to a typed downstream collector, casting each
 * one to T.
 */
package com.jetbrains.thinclient.connection

class BooleanFilterCollector2<T>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<T>
) : kotlinx.coroutines.flow.FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Any non-Boolean value makes this cast throw a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val bool = (value as Boolean)
        // Only true values are passed on
        if (bool) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
