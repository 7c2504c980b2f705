// Stand-in for the rd library's viewable set, and the add/remove view of a viewable map.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** A set whose additions and removals its handlers hear (a new handler hears the elements there are first). */
interface IViewableSet<T : Any> : Set<T>, ISource<IViewableSet.Event<T>> {
  class Event<T>(val kind: AddRemove, val value: T)
}

open class ViewableSet<T : Any> private constructor(private val items: MutableSet<T>) : IViewableSet<T>, Set<T> by items {
  constructor() : this(ConcurrentHashMap.newKeySet())

  private val changes = Signal<IViewableSet.Event<T>>()

  override fun advise(lifetime: Lifetime, handler: (IViewableSet.Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    items.forEach { handler(IViewableSet.Event(AddRemove.Add, it)) }
  }

  fun add(element: T): Boolean = items.add(element).also { if (it) changes.fire(IViewableSet.Event(AddRemove.Add, element)) }

  fun remove(element: T): Boolean = items.remove(element).also { if (it) changes.fire(IViewableSet.Event(AddRemove.Remove, element)) }
}
