// Stand-in for the rd library's map helper: an entry that lasts as long as a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap

/** Puts [value] under [key] for as long as [lifetime] lives; the key must not be taken already. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(!containsKey(key)) { "key $key is already present" }
  put(key, value)
  lifetime.onTermination { remove(key) }
}

fun <K : Any, V : Any> IMutableViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(!containsKey(key)) { "key $key is already present" }
  set(key, value)
  lifetime.onTermination { remove(key) }
}

/** Puts [value] under [key] until [lifetime] ends. */
fun <K : Any, V : Any> IMutableViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  set(key, value)
  lifetime.onTermination { remove(key) }
}
