// Stand-in for the Kotlin compiler's small standard-library additions.
package org.jetbrains.kotlin.utils.addToStdlib

inline fun <reified T> Sequence<*>.firstIsInstanceOrNull(): T? = firstOrNull { it is T } as T?

inline fun <reified T> Iterable<*>.firstIsInstanceOrNull(): T? = firstOrNull { it is T } as T?

/** The index of the first occurrence of the character, or null when there is none. */
fun CharSequence.indexOfOrNull(char: Char, startIndex: Int = 0, ignoreCase: Boolean = false): Int? =
  indexOf(char, startIndex, ignoreCase).takeIf { it >= 0 }
