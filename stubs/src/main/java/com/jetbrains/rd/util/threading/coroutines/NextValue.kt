// Stand-in for the rd library's coroutine helper: waiting for a source's next value that meets a condition.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred

/** Suspends until the source has a value that meets [condition] (a property's current value counts); returns it. */
suspend fun <T> ISource<T>.nextValue(condition: (T) -> Boolean = { true }): T {
  val reached = CompletableDeferred<T>()
  val definition = LifetimeDefinition()
  try {
    advise(definition) { if (condition(it)) reached.complete(it) }
    return reached.await()
  }
  finally {
    definition.terminate()
  }
}
