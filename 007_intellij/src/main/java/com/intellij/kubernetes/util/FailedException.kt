package com.intellij.kubernetes.util

/**
 * A computation of a value failed; the cause is its failure.
 */
class FailedException(cause: Throwable) : RuntimeException(cause.message, cause)
