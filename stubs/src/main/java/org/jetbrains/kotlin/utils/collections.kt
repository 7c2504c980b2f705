// Stand-in for the Kotlin compiler's collection helpers.
@file:JvmName("CollectionsKt")

package org.jetbrains.kotlin.utils

/** A map from each element to the value computed for it, in iteration order. */
inline fun <K, V> Iterable<K>.keysToMap(value: (K) -> V): Map<K, V> = associateWith(value)
