// Stand-in for the remote-development launcher's ThinClientHandle: a running thin client; clientClosed fires when it ends.
package com.jetbrains.gateway.thinClientLink

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

class ThinClientHandle(lifetime: Lifetime) {
  val clientClosed: Signal<Unit> = Signal()

  init {
    lifetime.onTermination { clientClosed.fire(Unit) }
  }
}
