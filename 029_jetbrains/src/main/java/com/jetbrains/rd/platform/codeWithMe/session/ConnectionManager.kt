package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.codeWithMe.connection.ConnectionParams
import com.jetbrains.rd.platform.codeWithMe.property.CertificateValidator
import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings.SessionServices
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.security.cert.X509Certificate

/**
 * Keeps a session's connection to [address]: [model] is the current socket connection (none established at first);
 * [pollConnection] checks it, [reconnect] opens a new one once it is not established.
 */
class ConnectionManager(private val address: InetSocketAddress) {
  @Volatile
  var model: SocketConnection = SocketConnection(Socket())
    private set

  /** The current connection, under the name that the session's waits use. */
  val sessionHolder: SocketConnection get() = model

  /** Checks the current connection; returns whether it is established. */
  fun pollConnection(): Boolean = model.check()

  /** Opens a new connection when the current one is not established; a failed attempt goes to [onFailure]. */
  fun reconnect(onFailure: (Throwable) -> Unit) {
    // A working connection is left as it is.
    if (model.check()) return
    val socket = Socket()
    try {
      // A connect that fails or times out throws an IOException and is handled below.
      socket.connect(address, SessionServices.creationTimeout.value.inWholeMilliseconds.toInt())
    }
    catch (e: IOException) {
      // The failed socket is closed, and [model] keeps the old connection.
      socket.close()
      onFailure(e)
      return
    }
    // Swapped in only after connect succeeds. The field is volatile, so other threads see the new
    // connection.
    model = SocketConnection(socket).also { it.check() }
  }

  /** The validator of the host's [certificates] for the connection that [params] describe. */
  fun validator(certificates: List<X509Certificate>, params: ConnectionParams): CertificateValidator =
    CertificateValidator(certificates, params)
}
