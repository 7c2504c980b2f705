package com.intellij.kubernetes.util

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

/**
 * Each collector subscribes separately and stays subscribed until its collection is cancelled;
 * rendezvous buffering makes every send wait for the collector.
 */
fun <T> SyncPublisher.Event<out T>.asFlow(): Flow<T> =
  channelFlow {
    subscribe(this) { send(it) }
    awaitClose()
  }.buffer(Channel.RENDEZVOUS)
