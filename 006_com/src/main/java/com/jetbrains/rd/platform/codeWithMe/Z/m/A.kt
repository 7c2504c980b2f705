// The client's settings keep the short obfuscated names that their callers use; each is written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.Z.m

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A setting of the client: [Z] is its value. */
class Setting(private val value: Any) {
  fun Z(): Any = value
}

/** The client's connection-window settings: [C.A] is how long the connection popup waits before it shows. */
object A {
  object C {
    /**
     * One second. [Setting.Z] returns it as Any, so callers must cast it back to Duration.
     */
    private val popupDelay = Setting(1.seconds)

    fun A(): Setting = popupDelay
  }
}
