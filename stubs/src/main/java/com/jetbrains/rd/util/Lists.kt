// Stand-in for the rd library's list helper: an element that stays as long as a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableList

/** Adds [element] for as long as [lifetime] lives; it must not be in the list already. */
fun <T> ViewableList<T>.addUnique(lifetime: Lifetime, element: T) {
  require(!contains(element)) { "$element is already present" }
  add(element)
  lifetime.onTermination { remove(element) }
}
