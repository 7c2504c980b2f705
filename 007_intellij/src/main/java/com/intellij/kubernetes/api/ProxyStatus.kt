/*
 * Sealed base type for proxy states such as starting, running and stopped.
 */
package com.intellij.kubernetes.api

sealed class ProxyStatus
