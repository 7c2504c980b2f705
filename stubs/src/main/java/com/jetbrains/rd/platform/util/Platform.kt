// Stand-in for the rd platform's helpers: the application when there is one, futures that complete after a delay, and
// work that must not re-enter itself.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

val applicationOrNull: Application? get() = ApplicationManager.getApplication()

/** A future that completes once [delay] has passed. */
fun delayFuture(delay: Duration): CompletableFuture<Unit> =
  CompletableFuture.supplyAsync({ }, CompletableFuture.delayedExecutor(delay.toMillis(), TimeUnit.MILLISECONDS))

private val entered: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap()))

/** Runs [action] unless work guarded by [key] is already running (on any thread). */
fun noReenter(key: Any, action: () -> Unit) {
  if (!entered.add(key)) return
  try {
    action()
  }
  finally {
    entered.remove(key)
  }
}

@JvmName("noReenterOn")
fun Any.noReenter(action: () -> Unit) = noReenter(this, action)
