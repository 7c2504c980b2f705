package com.intellij.kubernetes.util

import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

fun printNormal(console: ConsoleView, message: String) = console.print(message, ConsoleViewContentType.NORMAL_OUTPUT)

fun printError(console: ConsoleView, message: String) = console.print(message, ConsoleViewContentType.ERROR_OUTPUT)

/**
 * A newline is appended. When the throwable has no message, its toString is printed.
 */
fun printError(console: ConsoleView, throwable: Throwable) = printError(console, (throwable.message ?: throwable.toString()) + "\n")

fun printSystem(console: ConsoleView, message: String) = console.print(message, ConsoleViewContentType.SYSTEM_OUTPUT)

/** Expected failures (a cluster that can't be reached...) are logged as a warning, with the stack trace only in debug mode. */
fun Logger.logOrWarnWithDebug(throwable: Throwable) {
  if (isDebugEnabled) warn(throwable) else warn(throwable.message ?: throwable.toString())
}

/** Like stateIn, but the collection starts at once in the caller's thread, so the first values are there when this returns. */
fun <T> Flow<T>.undispatchedStateIn(scope: CoroutineScope, initialValue: T): StateFlow<T> {
  val state = MutableStateFlow(initialValue)
  // UNDISPATCHED runs the collector in this thread up to its first suspension, so values emitted
  // before that are already in the state. Collection lasts as long as scope.
  scope.launch(start = CoroutineStart.UNDISPATCHED) { collect { state.value = it } }
  return state.asStateFlow()
}
