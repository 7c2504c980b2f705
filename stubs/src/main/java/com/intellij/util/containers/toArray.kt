// Stand-in for the host platform's collection helper: the elements of a collection in an array.
@file:JvmName("ToArrayKt")

package com.intellij.util.containers

/** The elements in [array] when they fit, else in a new array of the same kind. */
fun <T> Collection<T>.toArray(array: Array<T>): Array<T> {
  val result = if (array.size >= size) array else java.util.Arrays.copyOf(array, size)
  forEachIndexed { index, element -> result[index] = element }
  return result
}
