package com.intellij.kubernetes.api

/**
 * Thrown in case timeout exception happened to the connection
 */
internal class KubernetesConnectionTimeOutException(errorOutput: String, t: Throwable) :
  RuntimeException("Connection timeout exception, error channel output: " + if (errorOutput.isBlank()) "<empty>" else errorOutput, t)
