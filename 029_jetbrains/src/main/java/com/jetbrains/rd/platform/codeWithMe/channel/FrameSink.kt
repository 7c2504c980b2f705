/*
 * Takes in Callback frames and passes them on. Listeners can register for frames or errors for the
 * span of a Lifetime, or suspend until the next frame arrives.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import com.jetbrains.rd.platform.codeWithMe.client.channel.session.Callback
import com.jetbrains.rd.util.lifetime.Lifetime

interface FrameSink {
  fun submit(frame: Callback)
  fun onFrame(lifetime: Lifetime, handler: (Callback) -> Unit)
  fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit)
  fun stop()
  suspend fun awaitFrame(): Callback
}
