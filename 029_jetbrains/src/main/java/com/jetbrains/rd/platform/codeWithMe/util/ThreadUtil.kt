package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits a little for it to end; the current thread's own interrupt is kept. */
  fun gracefullyJoinThread(thread: Thread, timeoutMillis: Long = 1000) {
    // A thread joining itself would only wait out the timeout, so the current thread is left
    // alone.
    if (thread === Thread.currentThread()) return
    thread.interrupt()
    try {
      thread.join(timeoutMillis)
    }
    catch (e: InterruptedException) {
      // Restores the interrupt flag that the exception cleared.
      Thread.currentThread().interrupt()
    }
  }
}
