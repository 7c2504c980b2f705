package com.intellij.microservices.ui.diagrams.model

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.graph.util.Futures
import java.util.concurrent.CompletableFuture
import java.util.function.BiConsumer

internal class LoggingBiConsumer(private val loggingClass: Class<*>) : BiConsumer<Any?, Throwable?> {
  override fun accept(o: Any?, cause: Throwable?) {
    // Cancellations complete the future exceptionally but are expected, so only other failures are
    // logged as errors.
    if (cause != null && !Futures.isCancellation(cause)) {
      val logger = Logger.getInstance(loggingClass)
      logger.error(cause)
    }
  }
}

/**
 * Logs the failure of this future, if it fails other than by cancellation, as an error of the given class.
 */
internal fun <T> CompletableFuture<T>.logIfFailed(loggingClass: Class<*>): CompletableFuture<T> =
  whenComplete(LoggingBiConsumer(loggingClass))
