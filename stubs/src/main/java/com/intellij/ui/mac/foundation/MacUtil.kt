// Stand-in for the host platform's MacUtil: keeping macOS from putting the application to sleep.
package com.intellij.ui.mac.foundation

object MacUtil {
  /** Asks macOS to keep the application awake for [reason]; [Runnable.run] ends the request. The stand-in host holds none. */
  @JvmStatic
  fun wakeUpNeo(reason: String): Runnable = Runnable {}
}
