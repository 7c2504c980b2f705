// Stand-in for the host platform's Kotlin helpers of observable operations.
@file:JvmName("ObservableOperationsKt")

package com.intellij.openapi.observable.operation.core

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

/** Calls the listener each time the operation finishes, for as long as the trace lives. */
fun ObservableOperationTrace.whenOperationFinished(listener: () -> Unit) {
  whenOperationFinished(Disposer.newDisposable("operation listener"), Runnable(listener))
}
