package com.intellij.kubernetes.api

/**
 * The cluster refused a direct request; it can only be reached through `kubectl proxy`.
 */
class ProxyRequiredException(message: String) : Exception(message)
