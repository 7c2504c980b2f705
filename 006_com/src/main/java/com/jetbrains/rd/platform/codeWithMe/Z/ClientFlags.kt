// The client's flags and termination reasons keep the short obfuscated names that their callers use; each is written
// plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.Z

import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A flag of the client that nothing sets: [C] is whether it is on. */
class Flag {
  /**
   * Always false, so statistics logging stays off and the popup never waits.
   */
  fun C(): Boolean = false
}

/** The client's flags: [C] whether connection statistics are logged, [K] whether the connection popup waits before it shows. */
class l private constructor() {
  companion object {
    private val statistics = Flag()

    /**
     * Returns the same instance on every call.
     */
    fun C(): Flag = statistics
  }

  object K {
    private val popupDelay = Flag()

    fun C(): Flag = popupDelay
  }
}

/** Why the host ended a guest's session: [C] the reason, [Z] the host's message, when it sent one. */
class o(private val reason: GuestTerminationReason, private val message: String?) {
  fun C(): GuestTerminationReason = reason
  fun Z(): String? = message
}

/** The reason the host gave when it ended this client's session, null while the session runs. */
class TerminationReasons {
  /**
   * Starts null. A reason set here means the host has ended the session.
   */
  private val reason: Property<o?> = Property(null)

  fun C(): IProperty<o?> = reason
}

/** The client's frontend session: [R] holds the termination reason. */
object d {
  object R {
    private val reasons = TerminationReasons()

    fun C(): TerminationReasons = reasons
  }
}
