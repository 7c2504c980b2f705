// Stand-in for the rd protocol library's reactive model parts (signal, property, optional property, call). Both sides
// of the in-memory protocol share one object, so a value set or fired here reaches every handler at once.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.launch

import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.base.IRdBindable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.string.PrettyPrinter

class RdSignal<T>(val valueSerializer: ISerializer<T>) : ISignal<T> by Signal(), com.jetbrains.rd.util.reactive.IAsyncSignal<T>, IRdBindable {
  /** A signal whose values need no serializer (the stand-in protocol is in-process). */
  constructor() : this(object : ISerializer<T> {})

  override fun print(printer: PrettyPrinter) = printer.print("<signal>")
  override fun deepClone(): RdSignal<T> = RdSignal(valueSerializer)
}

class RdProperty<T>(defaultValue: T, val valueSerializer: ISerializer<T>) : Property<T>(defaultValue), IRdBindable {
  var optimizeNested: Boolean = false
  var async: Boolean = false

  override fun print(printer: PrettyPrinter) = printer.print(value.toString())
  override fun deepClone(): RdProperty<T> = RdProperty(value, valueSerializer).also { it.optimizeNested = optimizeNested; it.async = async }
}

class RdOptionalProperty<T : Any>(val valueSerializer: ISerializer<T>) : OptProperty<T>(), IOptProperty<T>, IRdBindable {
  var optimizeNested: Boolean = false

  override fun print(printer: PrettyPrinter) = printer.print(valueOrNull?.toString() ?: "<not initialized>")
  override fun deepClone(): RdOptionalProperty<T> = RdOptionalProperty(valueSerializer).also { clone ->
    clone.optimizeNested = optimizeNested
    valueOrNull?.let(clone::set)
  }
}

/** A call answered by the handler that the other side [set]; with no handler, a call fails. */
class RdCall<TReq, TRes>(val requestSzr: ISerializer<TReq>, val responseSzr: ISerializer<TRes>) : IRdCall<TReq, TRes>, IRdBindable {
  var async: Boolean = false

  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  /** A call whose values need no serializers (the stand-in protocol is in-process). */
  constructor() : this(object : ISerializer<TReq> {}, object : ISerializer<TRes> {})

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  /** Calls and waits for the answer; a call not answered within the timeouts' error time fails. */
  fun sync(request: TReq, timeouts: RpcTimeouts = RpcTimeouts.default): TRes =
    kotlinx.coroutines.runBlocking { kotlinx.coroutines.withTimeout(timeouts.errorAwaitTimeMs) { startSuspending(request) } }

  /** Whether the other side answers the call (it has set a handler). */
  fun isBound(): Boolean = handler != null

  /** Answers with [handler]; the stand-in runs it at once, whatever the scheduler. */
  fun set(scheduler: com.jetbrains.rd.util.reactive.IScheduler?, handler: suspend (TReq) -> TRes) = set(handler)

  /** Starts the call without waiting for the answer; the task holds it when it comes. */
  fun start(request: TReq): com.jetbrains.rd.framework.IRdTask<TRes> = start(com.jetbrains.rd.util.lifetime.Lifetime.Eternal, request)

  override suspend fun startSuspending(request: TReq): TRes {
    val answer = handler ?: throw IllegalStateException("no handler answers this call on the other side")
    return answer(request)
  }

  /** Starts the call in the background; the task holds its answer when it comes. */
  fun start(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, request: TReq): com.jetbrains.rd.framework.IRdTask<TRes> {
    val task = RdTask<TRes>()
    // The handler runs at once on the calling thread until it first suspends; the real call goes
    // over the wire.
    lifetime.coroutineScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
      task.result.set(try {
        com.jetbrains.rd.framework.RdTaskResult.Success(startSuspending(request))
      } catch (e: kotlinx.coroutines.CancellationException) {
        com.jetbrains.rd.framework.RdTaskResult.Cancelled()
      } catch (e: Throwable) {
        com.jetbrains.rd.framework.RdTaskResult.Fault(e)
      })
    }
    return task
  }

  /** The call, answered on [responseScheduler] (the stand-in answers at once). */
  suspend fun startSuspending(request: TReq, responseScheduler: com.jetbrains.rd.util.reactive.IScheduler?): TRes = startSuspending(request)

  /** The call bound to [lifetime]. */
  suspend fun startSuspending(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, request: TReq): TRes = startSuspending(request)

  /** Answers with [handler], whose task completes the call. */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (com.jetbrains.rd.util.lifetime.Lifetime, TReq) -> com.jetbrains.rd.framework.IRdTask<TRes>) = set { request: TReq ->
    kotlinx.coroutines.suspendCancellableCoroutine<TRes> { continuation ->
      val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
      continuation.invokeOnCancellation { lifetime.terminate() }
      // cancellationScheduler and handlerScheduler are ignored: the handler runs on the calling
      // coroutine's thread.
      handler(lifetime, request).result.advise(lifetime) { result ->
        if (result != null && lifetime.terminate()) continuation.resumeWith(runCatching { result.unwrap() })
      }
    }
  }

  override fun print(printer: PrettyPrinter) = printer.print("<call>")
  override fun deepClone(): RdCall<TReq, TRes> = RdCall(requestSzr, responseSzr).also { it.async = async }
}
