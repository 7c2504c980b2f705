// Stand-in for the host platform's SuspendingLazy: a value computed once, on first request, by a suspending function.
package com.intellij.util

fun interface SuspendingLazy<T> {
  suspend fun getValue(): T
}
