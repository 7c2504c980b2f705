package com.jetbrains.rd.platform.codeWithMe.session.handshake

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionResult
import com.jetbrains.rd.platform.codeWithMe.session.transport.negotiation.TransportChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer

/** The host's answer to a client's handshake. */
sealed class HandshakeResult

object HandshakeAccepted : HandshakeResult()

class HandshakeRejected(val result: ConnectionResult) : HandshakeResult()

/**
 * The client's side of the handshake: it sends its id and the guest's descriptor, one line, and the host answers
 * with one byte, the ordinal of its [ConnectionResult]. No answer (the channel closed) is null.
 */
object HandshakeService {
  suspend fun perform(clientId: ClientId, guest: String, channel: TransportChannel): HandshakeResult? = withContext(Dispatchers.IO) {
    val socket = channel.endpoint()
    val hello = ByteBuffer.wrap("${clientId.value} $guest\n".toByteArray())
    // One write may send only part of the buffer, so this loops until the whole line is out.
    while (hello.hasRemaining()) socket.write(hello)
    val answer = ByteBuffer.allocate(1)
    // A read of -1 means the channel closed before the host answered. That counts as no answer.
    if (socket.read(answer) < 1) return@withContext null
    // A byte outside the enum's ordinals counts as no answer (null), not as a rejection.
    val result = ConnectionResult.entries.getOrNull(answer.get(0).toInt()) ?: return@withContext null
    if (result == ConnectionResult.ACCEPTED) HandshakeAccepted else HandshakeRejected(result)
  }
}
