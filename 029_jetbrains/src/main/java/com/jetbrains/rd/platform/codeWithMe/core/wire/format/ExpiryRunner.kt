package com.jetbrains.rd.platform.codeWithMe.core.wire.format

import com.jetbrains.rd.platform.codeWithMe.format.WireEntryRegistry

private class ExpiryRunner(private val owner: WireEntryRegistry) {

  // Runs the periodic expiry only while the registry's static token is present.
  suspend fun runOnce() {
    WireEntryRegistry.toast()?.let {
      owner.runPeriodicExpiryOf(owner.lifetimeOf(), owner.intervalOf())
    }
  }
}
