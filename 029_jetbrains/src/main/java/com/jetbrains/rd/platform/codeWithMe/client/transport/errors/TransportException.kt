package com.jetbrains.rd.platform.codeWithMe.client.transport.errors

/** No transport could be created or made ready. */
class TransportException(message: String) : Exception(message)
