package com.intellij.kubernetes.api

/**
 * A command line tool ended with a non-zero exit code; the message is what it printed to stderr.
 */
class RequestFailedException(message: String) : Exception(message)
