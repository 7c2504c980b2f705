package com.jetbrains.thinclient.connection.session

/** The host rejected the connection: [reason] is the host's text. */
class ConnectionRejectedException(val reason: String) : Exception(reason)

/** A failed connection attempt whose cause is known and needs no stack trace in the log. */
class SessionWarningException(message: String) : Exception(message)
