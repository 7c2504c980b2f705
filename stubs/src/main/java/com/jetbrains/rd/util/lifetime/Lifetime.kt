// Stand-in for the rd library's Lifetime: a scope that runs its termination actions, and ends its nested lifetimes, once.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  var isAlive: Boolean = true
    private set

  /** A coroutine scope that is cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  /** Runs [action] when this lifetime ends, or at once when it has already ended. */
  fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (isAlive) {
        actions.add(action)
        return
      }
    }
    action()
  }

  /** Runs [action] when this lifetime ends, if it is still alive; returns whether it was. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    if (!isAlive) return false
    onTermination(action)
    return true
  }

  /** Runs [opening] now and [closing] when this lifetime ends, when it is still alive; returns whether it ran. */
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit): Boolean {
    if (!isAlive) return false
    opening()
    onTermination(closing)
    return true
  }

  /** Runs [opening] now and [closing] with its result when this lifetime ends, when it is still alive; returns whether it ran. */
  fun <T> bracketIfAliveEx(opening: () -> T, closing: (T) -> Unit): Boolean {
    if (!isAlive) return false
    val value = opening()
    onTermination { closing(value) }
    return true
  }

  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    onTermination { nested.terminate() }
    return nested
  }

  internal fun doTerminate(): Boolean {
    val toRun = synchronized(actions) {
      if (!isAlive) return false
      isAlive = false
      ArrayList(actions).also { actions.clear() }
    }
    toRun.asReversed().forEach { it() }
    return true
  }

  companion object {
    /** The lifetime that never ends. */
    val Eternal: Lifetime = Lifetime()

    @get:JvmName("eternalLifetime")
    val eternal: Lifetime get() = Eternal
  }
}
