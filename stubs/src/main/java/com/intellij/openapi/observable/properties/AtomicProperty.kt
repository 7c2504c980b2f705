// Stand-in for the host platform's AtomicProperty: a value that tells its listeners when it changes.
package com.intellij.openapi.observable.properties

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

class AtomicProperty<T>(initial: T) : ObservableMutableProperty<T> {
  private val value = AtomicReference(initial)
  private val listeners = CopyOnWriteArrayList<Consumer<in T>>()

  override fun get(): T = value.get()

  override fun set(value: T) {
    this.value.set(value)
    listeners.forEach { it.accept(value) }
  }

  override fun afterChange(listener: Consumer<in T>) {
    listeners.add(listener)
  }
}
