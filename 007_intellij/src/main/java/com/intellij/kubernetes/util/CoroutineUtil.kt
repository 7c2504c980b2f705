package com.intellij.kubernetes.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.platform.util.coroutines.childScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates a [childScope] of this parent scope and finishes it when this disposable is disposed
 */
fun Disposable.disposingScope(
  parentScope: CoroutineScope,
  name: String,
  context: CoroutineContext = EmptyCoroutineContext,
  supervisor: Boolean = true
): CoroutineScope {
  // Supervisor by default, so one failing child does not cancel its siblings.
  val childScope = parentScope.childScope(name, context, supervisor)
  // Disposing this disposable cancels the scope and every coroutine started in it.
  Disposer.register(this) { childScope.cancel() }
  return childScope
}
