// Stand-in for the rd library's LifetimeDefinition: a lifetime that its owner may end.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition() : Lifetime() {
  /** A definition that also ends when [parent] ends. */
  constructor(parent: Lifetime) : this() {
    parent.onTermination { terminate() }
  }

  /** This definition as the lifetime that it ends. */
  val lifetime: Lifetime get() = this

  /** Ends this lifetime: its termination actions run in reverse order; returns false when it had already ended. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean = doTerminate()
}
