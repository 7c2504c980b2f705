package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.protocol.Endpoint
import com.jetbrains.codeWithMe.protocol.ProtocolResponse
import com.jetbrains.rd.platform.codeWithMe.C.l
import com.jetbrains.rd.platform.codeWithMe.Z.H
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.net.URI

/**
 * Where and how the client connects: the host's [url] (its port is required; a password is the url's user info),
 * whether the host's session is [unattended], and the session token that the host may ask for.
 */
data class HostConnectionSettings(val url: URI, val unattended: Boolean = false, val sessionToken: String? = null) {
  /** The session token provider of the connection. */
  fun C(): l = l { sessionToken }

  /** The password the url carries, when it carries one. */
  fun Z(): HostCredentials? = url.userInfo?.substringAfter(':', "")?.takeIf { it.isNotEmpty() }?.let(::HostCredentials)

  /**
   * A copy: [url] and [sessionToken] stay, and only [unattended] changes.
   */
  fun C(unattended: Boolean): HostConnectionSettings = copy(unattended = unattended)

  /**
   * URI.port is -1 when the url names no port. That throws instead of falling back to a default.
   */
  fun port(): Int = url.port.takeIf { it > 0 } ?: throw IllegalArgumentException("${url.host} names no port")
}

/** [url] as logs show it: without its user info, which holds the password. */
internal fun shownUrl(url: URI): String = url.toString().replace(Regex("//[^/?#]*@"), "//")

class HostCredentials(private val password: String) {
  fun Z(): String = password
}

/**
 * A connection the client is asked to make: to [url]; [retries] attempts before it gives up, 0 for no limit.
 */
data class ConnectionState(val url: URI, val retries: Int = 0) {
  /**
   * A copy that keeps [retries].
   */
  fun newUrl(url: URI): ConnectionState = copy(url = url)

  fun newSession(): ClientSession = ClientSession(retries)

  fun getAddress(): String = url.authority?.substringAfterLast('@') ?: url.toString()
}

/** One run of connection attempts. */
class ClientSession(private val retries: Int) {
  fun retryCount(): Int = retries

  /**
   * Zero or a negative count means no limit.
   */
  fun isUnlimited(): Boolean = retries <= 0
}

/** Hears what the host answers while the client connects. */
interface ConnectionContext {
  fun onResponse(response: ProtocolResponse?)

  fun onEndpointsChanged(local: Endpoint?, remote: Endpoint?)
}

/** Turns a connection request into what the client connects with: its settings and the addresses to try. */
object ConnectionOpener {
  fun connect(lifetime: Lifetime, state: ConnectionState, context: ConnectionContext): H {
    val settings = HostConnectionSettings(state.url)
    // port() throws before any endpoint is reported when the url names no port.
    val remote = Endpoint(state.url.host, settings.port())
    context.onEndpointsChanged(null, remote)
    // Only one address is tried: the url's host and port.
    return H(settings, listOf(InetSocketAddress(remote.host, remote.port)))
  }
}
