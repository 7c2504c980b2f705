// Stand-in for the rd library's coroutine helper: waiting for a property to become true.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CompletableDeferred

/** Suspends until the property is true (at once when it is already); returns true. */
suspend fun IPropertyView<Boolean>.nextTrueValue(): Boolean {
  val reached = CompletableDeferred<Boolean>()
  val definition = LifetimeDefinition()
  try {
    advise(definition) { if (it) reached.complete(true) }
    return reached.await()
  }
  finally {
    definition.terminate()
  }
}
