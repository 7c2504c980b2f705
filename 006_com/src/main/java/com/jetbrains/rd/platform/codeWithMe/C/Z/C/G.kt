// The thin client's session registry keeps the short obfuscated names that its callers use; each is written plainly
// from its use.
package com.jetbrains.rd.platform.codeWithMe.C.Z.C

import com.jetbrains.rd.platform.codeWithMe.C.Z.D
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A session's registration: active while its wire is connected. */
class G(val entry: D) {
  /**
   * Volatile, so a change made on one thread is seen by the next read on another.
   */
  @Volatile
  var active: Boolean = false
}

/**
 * The sessions of the client's service while [lifetime] lives: [isClient] tells the client's side, [isShared] whether
 * the sessions are shared with other clients. Each session gets a lifetime nested in the service's.
 */
class Z(private val lifetime: Lifetime, val isClient: Boolean, val isShared: Boolean) {
  /**
   * Each call makes a fresh nested lifetime, which ends no later than the service's own.
   */
  fun C(): LifetimeDefinition = lifetime.createNested()
}
