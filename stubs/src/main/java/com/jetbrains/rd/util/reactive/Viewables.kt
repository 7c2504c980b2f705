// Stand-in for the rd library's viewable collections and more reactive helpers: lists, maps and sets whose handlers
// hear each change in-process, and helpers over properties and signals.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CopyOnWriteArrayList

/** A signal that may be fired from any thread. */
interface IAsyncSignal<T> : ISignal<T>

/** A list whose handlers hear each element added or removed. */
interface IViewableList<T> : List<T>, ISource<IViewableList.Event<T>> {
  open class Event<T>(val isAdd: Boolean, val index: Int, val value: T) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(true, index, newValue)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(false, index, oldValue)
  }

  /** Calls [handler] with each element added or removed: whether it was added, its index and the element. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) =
    advise(lifetime) { handler(if (it.isAdd) AddRemove.Add else AddRemove.Remove, it.index, it.value) }

  /** Calls [handler] with each element added, its index and a lifetime that ends when the element is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    // Element lifetimes are matched by value here: a removal ends the lifetime of the oldest equal
    // element still held, not the one at the removed index. rd pairs them by index.
    val lifetimes = HashMap<T, ArrayDeque<LifetimeDefinition>>()
    advise(lifetime) { event ->
      if (event.isAdd) {
        val elementLifetime = lifetime.createNested()
        lifetimes.getOrPut(event.value) { ArrayDeque() }.addLast(elementLifetime)
        handler(elementLifetime, event.index, event.value)
      }
      else lifetimes[event.value]?.removeFirstOrNull()?.terminate()
    }
  }
}

open class ViewableList<T> private constructor(private val items: CopyOnWriteArrayList<T>) : IViewableList<T>, List<T> by items {
  constructor() : this(CopyOnWriteArrayList())

  private val changes = Signal<IViewableList.Event<T>>()

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    items.forEachIndexed { index, value -> handler(IViewableList.Event.Add(index, value)) }
  }

  fun add(element: T): Boolean {
    items.add(element)
    changes.fire(IViewableList.Event.Add(items.size - 1, element))
    return true
  }

  fun add(elements: List<T>) = elements.forEach(::add)

  fun addAll(elements: Collection<T>) = elements.forEach(::add)

  fun remove(element: T): Boolean {
    val index = items.indexOf(element)
    if (index < 0) return false
    items.removeAt(index)
    changes.fire(IViewableList.Event.Remove(index, element))
    return true
  }

  fun clear() = items.toList().forEach(::remove)
}

/** A map whose handlers hear each entry put or removed. */
interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  /** A change of one key: its new value, or null when it was removed. */
  class Event<K, V>(val key: K, val newValueOpt: V?)

  /** Calls [handler] with each entry and a lifetime that ends when the entry is replaced or removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entries = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      entries.remove(event.key)?.terminate()
      val value = event.newValueOpt ?: return@advise
      val entryLifetime = lifetime.createNested().also { entries[event.key] = it }
      handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(event.key, value))
    }
  }

  /** Calls [handler] for each entry added to the map and each one removed (with the value it had). */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    val seen = java.util.concurrent.ConcurrentHashMap<K, V>()
    advise(lifetime) { event ->
      val value = event.newValueOpt
      if (value != null) {
        seen.put(event.key, value)?.let { old -> handler(AddRemove.Remove, event.key, old) }
        handler(AddRemove.Add, event.key, value)
      }
      else seen.remove(event.key)?.let { handler(AddRemove.Remove, event.key, it) }
    }
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
    view(lifetime) { entryLifetime, entry: Map.Entry<K, V> -> handler(entryLifetime, entry.key, entry.value) }
}

interface IMutableViewableMap<K : Any, V : Any> : IViewableMap<K, V> {
  operator fun set(key: K, value: V)
  fun remove(key: K): V?
}

open class ViewableMap<K : Any, V : Any> private constructor(private val map: MutableMap<K, V>) :
  IMutableViewableMap<K, V>, Map<K, V> by map {
  constructor() : this(java.util.concurrent.ConcurrentHashMap())

  private val changes = Signal<IViewableMap.Event<K, V>>()

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    map.forEach { (k, v) -> handler(IViewableMap.Event(k, v)) }
  }

  /**
   * Replacing a value fires the same event as adding one, with no old value. rd's map fires an
   * Update event that carries both the old and the new value.
   */
  override operator fun set(key: K, value: V) {
    if (map.put(key, value) != value) changes.fire(IViewableMap.Event(key, value))
  }

  override fun remove(key: K): V? = map.remove(key)?.also { changes.fire(IViewableMap.Event(key, null)) }
}

fun ISignal<Unit>.fire() = fire(Unit)

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Calls [handler] each time the property becomes true. */
fun IPropertyView<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) =
  advise(lifetime) { if (it) handler(lifetime) }

/** Advises [handler] until it returns true. */
fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
  val definition = LifetimeDefinition()
  lifetime.onTermination { definition.terminate() }
  advise(definition) { if (handler(it)) definition.terminate() }
}

/** Calls [handler] for each non-null value, with a lifetime that lasts until the value changes. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { value ->
    current?.terminate()
    current = null
    if (value != null) handler(lifetime.createNested().also { current = it }, value)
  }
}
