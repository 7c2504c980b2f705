package com.intellij.kubernetes.api

import java.io.IOException

/**
 * A connection to the cluster (through its proxy) could not be made.
 */
class FailedToConnectException(cause: Throwable) : IOException(cause.message, cause)
