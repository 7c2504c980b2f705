// Stand-in for the rd library's scheduler bridge: a coroutine dispatcher as a scheduler of protocol work.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.EmptyCoroutineContext

val CoroutineDispatcher.asRdScheduler: IScheduler
  get() = object : IScheduler {
    override fun queue(action: () -> Unit) = dispatch(EmptyCoroutineContext, Runnable(action))
  }

/** Runs each action at once, on the thread that queues it. */
object SynchronousScheduler : IScheduler {
  override fun queue(action: () -> Unit) = action()
}
