/*
 * Forwards every emitted value into the channel, so emit suspends whenever send suspends.
 */
package com.intellij.kubernetes.logs

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class KubernetesLogUtilsCollectToChannelClosure1x1<T>(private val channel: Channel<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    channel.send(value)
  }
}
