// Stand-in for the rd library's Property and OptProperty: a value whose handlers hear it now and at each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class Property<T>(initial: T) : IProperty<T> {
  private val changes = Signal<T>()

  @Volatile
  private var current: T = initial

  override val change: ISource<T> get() = changes

  override var value: T
    get() = current
    set(newValue) = set(newValue)

  override fun set(newValue: T) {
    if (current == newValue) return
    current = newValue
    changes.fire(newValue)
  }

  /** Calls [handler] with the current value, then with each new one. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    handler(current)
  }
}

/** A property that has no value until the first [set]; its handlers hear only values. */
open class OptProperty<T : Any>() : IOptProperty<T> {
  /** A property that has this value from the start. */
  constructor(initial: T) : this() {
    set(initial)
  }

  private val changes = Signal<T>()

  @Volatile
  override var valueOrNull: T? = null
    protected set

  override fun set(newValue: T) {
    if (valueOrNull == newValue) return
    valueOrNull = newValue
    changes.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}
