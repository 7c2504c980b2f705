// Stand-in for the rd library's lifetime helpers: liveness as extensions, and work bracketed by a lifetime.
package com.jetbrains.rd.util.lifetime

val Lifetime.isNotAlive: Boolean get() = !isAlive

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isAlive: Boolean get() = this.isAlive

/** A lifetime that ends as soon as this one or [other] ends. */
fun Lifetime.intersect(other: Lifetime): Lifetime = createNested().also { other.onTermination { it.terminate() } }
