package com.jetbrains.rd.platform.codeWithMe.channel

import com.jetbrains.rd.platform.codeWithMe.client.channel.session.Callback
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration

/**
 * Emulates a slow network in front of [sink]: frames submitted here reach [sink], and frames from [sink] reach the
 * handlers, each after the delay that was set when it came in. Its forwarders run in [scope] until [stop].
 */
class ChannelHost(private val sink: FrameSink, scope: CoroutineScope) : TimedFrameSink {
  private val delayState = DelayState()
  private val paused = MutableStateFlow(false)

  /** Frames from [sink] on their way to a handler. */
  internal val channel = Channel<HandledCallback>(Channel.UNLIMITED)

  /** Frames on their way to [sink]. */
  internal val sinkChannel = Channel<TimedCallback>(Channel.UNLIMITED)

  init {
    SessionLauncher(this, sink).start(scope)
  }

  private fun delayMillis(): Long = delayState.getTime().inWholeMilliseconds

  override fun submit(frame: Callback) {
    // The delay is read now, so frames already queued keep the delay they came in with. After stop
    // the closed channel makes trySend drop the frame.
    sinkChannel.trySend(TimedCallback(frame, delayMillis()))
  }

  override fun onFrame(lifetime: Lifetime, handler: (Callback) -> Unit) {
    // Frames from the sink are queued, not handled here, so the sink's thread never waits out the
    // delay.
    sink.onFrame(lifetime) { channel.trySend(HandledCallback(TimedCallback(it, delayMillis()), handler)) }
  }

  override fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit) = sink.onError(lifetime, handler)

  override fun stop() {
    // The channels close before the sink stops, so the forwarders end rather than deliver to a
    // stopped sink.
    sinkChannel.close()
    channel.close()
    sink.stop()
  }

  /**
   * Unlike queued frames, this frame's delay is read after it arrives.
   */
  override suspend fun awaitFrame(): Callback = sink.awaitFrame().also { sleep(delayMillis()) }

  override fun setPaused(state: Boolean) {
    paused.value = state
  }

  override fun setDelay(delay: Duration?) {
    // Null clears the delay, so later frames go through with no wait.
    delayState.sleep(delay ?: Duration.ZERO)
  }

  /** Whether delivery is paused, now and at each change. */
  internal fun sourceFlowOf(): Flow<Boolean> = paused

  /** Waits until delivery is not paused, when the channel's tokens are present; then waits [timeoutMillis]. */
  internal suspend fun sleep(timeoutMillis: Long) {
    FlowFirstCollector(this).runOnce()
    PeriodicTask(this, timeoutMillis)()
  }

  internal suspend fun delay(delayMillis: Long) = kotlinx.coroutines.delay(delayMillis)

  @Suppress("FunctionName")
  internal fun ChannelForwarderWithSink(sink: FrameSink) = ChannelForwarderWithSink(this, sink)

  @Suppress("FunctionName")
  internal fun ChannelForwarder() = ChannelForwarder(this)

  companion object {
    /** The channel's guard token ([StateMarkers]): nothing sets it. */
    fun tokens(): Any? = StateMarkers.current()
  }
}

/** A frame from the sink, with the handler it goes to. */
internal class HandledCallback(val timedCallback: TimedCallback, val handler: (Callback) -> Unit)

/** Delivers a [ChannelHost]'s frames from one of its channels until the channel is closed. */
internal abstract class AbstractForwarder {
  abstract val owner: ChannelHost

  abstract suspend fun run()

  suspend operator fun invoke() = run()
}
