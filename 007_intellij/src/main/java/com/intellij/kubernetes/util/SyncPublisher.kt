/*
 * Sends each published element to every subscribed handler at the same time and suspends the
 * publisher until all of them finish. Subscribing registers a wrapper listener bound to a child
 * scope of the caller's scope, and the listener is removed when that scope's job completes. asFlow
 * turns a subscription into a flow whose rendezvous buffer keeps publish waiting until the
 * collector takes the element.
 */
package com.intellij.kubernetes.util

import com.intellij.platform.util.coroutines.childScope
import com.intellij.util.containers.ContainerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class SyncPublisher<T> {

  private val listeners: MutableSet<suspend (T) -> Unit> = ContainerUtil.newConcurrentSet()

  /**
   * coroutineScope returns only after every launched listener completes, and a failing listener
   * cancels the others and passes its error to the caller.
   */
  suspend fun publish(element: T) = coroutineScope {
    listeners.forEach { listener ->
      launch {
        listener.invoke(element)
      }
    }
  }

  fun getEvent(): Event<T> {
    return object : Event<T> {
      override fun subscribe(coroutineScope: CoroutineScope, handler: suspend (T) -> Unit): Job {
        val subscriptionScope = coroutineScope.childScope("SyncPublisher subscription for $handler")
        // The join holds the publisher's listener coroutine until the handler has run.
        val innerHandler: suspend (T) -> Unit = { e ->
          subscriptionScope.launch(currentCoroutineContext()) { handler(e) }.join() // hold in scope until handled
        }
        listeners.add(innerHandler)
        // Unregisters on completion, so cancelling the returned job ends the subscription.
        subscriptionScope.coroutineContext.job.invokeOnCompletion { listeners.remove(innerHandler) }
        return subscriptionScope.coroutineContext.job
      }
    }

  }

  interface Event<T> {
    fun subscribe(coroutineScope: CoroutineScope, handler: suspend (T) -> Unit) : Job
  }
}

fun <T> SyncPublisher.Event<out T>.asFlow(): Flow<T> =
  channelFlow {
    subscribe(this) { send(it) }
    // awaitClose keeps the producer alive until the collector stops, and stopping cancels the
    // subscription scope made from this producer.
    awaitClose()
  }.buffer(Channel.RENDEZVOUS)
