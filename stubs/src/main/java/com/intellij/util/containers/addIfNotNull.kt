// Stand-in for the host platform's collection helper: adds an element unless it is null.
package com.intellij.util.containers

fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
  if (element != null) add(element)
}
