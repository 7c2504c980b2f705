// The client's error reports and session providers keep the short obfuscated names that their callers use; each is
// written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.Z.Z

/** An error the client reports when its session ends: the error [code] and the host's [message], when there is one. */
data class E(val code: Int, val message: String? = null)

/** A provider of the client's sessions. */
open class G

/** The client's default session provider, [Z]. */
object A {
  /**
   * One instance made when [A] is first used; every caller of [Z] gets this same provider.
   */
  val Z: G = G()
}
