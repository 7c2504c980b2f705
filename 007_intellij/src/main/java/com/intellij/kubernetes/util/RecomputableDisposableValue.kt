/*
 * Keeps a recomputable value in which each computation gets its own new Disposable, registered
 * under the parent, so disposing the parent also frees it.
 */
package com.intellij.kubernetes.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

class RecomputableDisposableValue<T>(parentDisposable: Disposable, compute: (Disposable) -> T) {

  private val recomputable = RecomputableValue<Pair<Disposable, T>>(
      clearActionProducer = { Disposer.dispose(it.first) },
      valueProducer = {
        val disposable = Disposer.newDisposable()
        Disposer.register(parentDisposable, disposable)
        disposable to compute(disposable)
      })

  val value: T
    get() = recomputable.value.second

  fun getValue(whenNewValue: (T) -> Unit): T {
    return recomputable.getValue { whenNewValue(it.second) }.second
  }

  fun clear() {
    recomputable.clear()
  }
}
