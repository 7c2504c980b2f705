// Stand-in for the rd library's views: handlers that get a lifetime for each value or entry, which ends when the value
// changes or the entry goes, and copies of one collection into another.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

enum class AddRemove { Add, Remove }

/** Calls [handler] with each value and a lifetime that ends when the value changes. */
fun <T> IPropertyView<T>.view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  val values = SequentialLifetimes(lifetime)
  advise(lifetime) { handler(values.next(), it) }
}

/** Calls [handler] with each entry and a lifetime that ends when the entry is replaced or removed. */
fun <K : Any, V : Any> IViewableMap<K, V>.view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
  val entries = HashMap<K, LifetimeDefinition>()
  advise(lifetime) { event ->
    entries.remove(event.key)?.terminate()
    val value = event.newValueOpt ?: return@advise
    val entryLifetime = lifetime.createNested().also { entries[event.key] = it }
    handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(event.key, value))
  }
}

fun <K : Any, V : Any> IViewableMap<K, V>.view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
  view(lifetime) { entryLifetime, entry: Map.Entry<K, V> -> handler(entryLifetime, entry.key, entry.value) }

/** Calls [handler] with each element added or removed: whether it was added, its index and the element. */
fun <T> IViewableList<T>.adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) =
  advise(lifetime) { handler(if (it.isAdd) AddRemove.Add else AddRemove.Remove, it.index, it.value) }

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
