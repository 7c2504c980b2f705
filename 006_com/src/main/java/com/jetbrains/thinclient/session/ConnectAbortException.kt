package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.connection.ConnectionErrorCode

/** A connection attempt that must not be retried: [code] says why, [detail] says more when it is known. */
open class ConnectAbortException(val code: ConnectionErrorCode, private val detail: String?) : Exception(detail) {
  /**
   * Open so that subclasses can give another detail, and errorText uses the override. The
   * exception's message is the detail passed in.
   */
  open fun getDetail(): String? = detail

  /** The text shown to the user: the detail, or the error code when there is none. */
  fun errorText(): String = getDetail() ?: code.name
}

/** The host answered the connection with a client error (an HTTP 4xx): [message] is the host's text. */
class ClientErrorException(message: String?) : ConnectAbortException(ConnectionErrorCode.CLIENT_ERROR, message)

/** No connection to [address] after [retries] attempts. */
class ConnectTimeoutException(val address: String, val retries: Int) :
  ConnectAbortException(ConnectionErrorCode.NO_RETRIES_LEFT, "$address: no connection after $retries attempts")

/** A flow collector that takes no values: its collection ends at the first one. */
class OperationUnsupportedException : RuntimeException()
