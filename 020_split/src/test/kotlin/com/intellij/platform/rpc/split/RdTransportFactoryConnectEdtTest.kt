package com.intellij.platform.rpc.split

import com.jetbrains.rd.ide.model.FleetTransportMessage
import fleet.rpc.core.TransportMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RdTransportFactoryConnectEdtTest {
  @Test
  fun `messages buffered on the EDT reach the incoming channel in order`() = runBlocking {
    val first = object : TransportMessage {}
    val second = object : TransportMessage {}
    // Unlimited capacity lets the sends below return before anything receives from the buffer.
    val edtBuffer = Channel<FleetTransportMessage>(Channel.UNLIMITED)
    val incoming = Channel<TransportMessage>(Channel.UNLIMITED)
    edtBuffer.send(FleetTransportMessage(first))
    edtBuffer.send(FleetTransportMessage(second))
    // Closing the buffer lets the forwarding loop end, so the call below returns instead of
    // waiting for more messages.
    edtBuffer.close()

    RdTransportFactoryConnectEdt(RdTransportFactory(Dispatchers.Default), edtBuffer, incoming)()

    assertEquals(listOf(first, second), listOf(incoming.receive(), incoming.receive()))
  }
}
