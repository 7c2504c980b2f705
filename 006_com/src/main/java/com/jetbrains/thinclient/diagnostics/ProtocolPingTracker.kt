package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.settings.ping.PingSettings
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration

/**
 * Measures the round trips to the host while the wire is [connected]: [pingDirect] through the network, [pingUiThread]
 * through the host's UI queue, in milliseconds. While an answer is late, the shown ping grows with the wait.
 */
class ProtocolPingTracker(
  private val lifetime: Lifetime,
  private val model: CodeWithMeDiagnosticsModel,
  connected: IPropertyView<Boolean>,
) {
  val pingDirect: IProperty<Int> = Property(0)
  val pingUiThread: IProperty<Int> = Property(0)

  init {
    // view runs again on each change of connected, with a lifetime that ends at the next change,
    // so a disconnect stops that connection's loop.
    connected.view(lifetime) { connectionLifetime, isConnected ->
      if (isConnected) connectionLifetime.coroutineScope.launch { pingLoop(connectionLifetime) }
    }
  }

  /** The milliseconds since [startNanos], a [System.nanoTime] value. */
  fun elapsedMillis(startNanos: Long): Long = (System.nanoTime() - startNanos) / 1_000_000

  private suspend fun pingLoop(connectionLifetime: Lifetime) = coroutineScope {
    // Stops when the coroutine is cancelled or when the connection's lifetime ends, whichever
    // comes first.
    while (isActive && connectionLifetime.isAlive) {
      // The pings run in turn: ping waits for its own scope, so the UI-thread ping starts only
      // after the direct one ends.
      ping(connectionLifetime, model.ping, pingDirect)
      ping(connectionLifetime, model.pingUiThread, pingUiThread)
      // The interval is read on each round, so a changed setting applies from the next wait.
      delay(PingSettings.instance.updateIntervalSetting().value() as Duration)
    }
  }

  private suspend fun ping(connectionLifetime: Lifetime, call: RdCall<Unit, Unit>, property: IProperty<Int>) = coroutineScope {
    val start = System.nanoTime()
    // UNDISPATCHED runs the updater up to its first suspension before the call job starts.
    val updater = async(start = CoroutineStart.UNDISPATCHED) { PingUpdaterJob(connectionLifetime, this@ProtocolPingTracker, start, property).run(this) }
    PingCallJob(call, updater, property, this@ProtocolPingTracker, start).run()
  }
}
