// Stand-in for the rd library's reactive helpers: advising once or until false, values for a lifetime, and copies of
// one collection into another.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

enum class AddRemove { Add, Remove }

/** Calls [handler] with the first event only. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) = adviseUntil(lifetime) { handler(it); true }

/** Sets the value while [lifetime] lives; when it ends, the property goes back to null unless it changed since. */
fun <T : Any> IProperty<T?>.setValue(lifetime: Lifetime, value: T) {
  if (!lifetime.isAlive) return
  set(value)
  lifetime.onTermination { if (this.value === value) set(null) }
}

/** Calls [handler] each time the property becomes false. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, handler: (Lifetime) -> Unit) =
  advise(lifetime) { if (!it) handler(lifetime) }

/** Keeps [target] holding each element of this list, converted, while [lifetime] lives. */
fun <T, R> IViewableList<T>.flowInto(lifetime: Lifetime, target: ViewableList<R>, converter: (T) -> R) {
  val converted = ArrayList<R>()
  advise(lifetime) { event ->
    if (event.isAdd) converted.add(event.index, converter(event.value).also { target.add(it) })
    else target.remove(converted.removeAt(event.index))
  }
}

/** Keeps [target] holding each entry of [source], its value converted, while [lifetime] lives. */
fun <K : Any, V : Any, R : Any> flowInto(source: IViewableMap<K, V>, lifetime: Lifetime, target: IMutableViewableMap<K, R>,
                                         converter: (V) -> R) =
  source.advise(lifetime) { event ->
    val value = event.newValueOpt
    if (value == null) target.remove(event.key) else target[event.key] = converter(value)
  }
