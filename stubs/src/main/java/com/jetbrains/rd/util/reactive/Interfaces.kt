// Stand-in for the rd library's reactive interfaces: sources, signals and properties that call their handlers in-process.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface ISource<out T> {
  /** Calls [handler] with each value while [lifetime] lives. */
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

interface IPropertyView<out T> : ISource<T> {
  val value: T
  /** The changes only, without the current value. */
  val change: ISource<T>

  /** Calls [handler] with each value and a lifetime that ends when the value changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val values = com.jetbrains.rd.util.lifetime.SequentialLifetimes(lifetime)
    advise(lifetime) { handler(values.next(), it) }
  }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T)
}

interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
  val hasValue: Boolean get() = valueOrNull != null

  /** Calls [handler] for each value, with a lifetime that ends when the value changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val values = com.jetbrains.rd.util.lifetime.SequentialLifetimes(lifetime)
    advise(lifetime) { handler(values.next(), it) }
  }
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)

  /** The value; reading it before the first set fails. */
  var value: T
    get() = valueOrNull ?: throw IllegalStateException("the property has no value yet")
    set(newValue) = set(newValue)
}
