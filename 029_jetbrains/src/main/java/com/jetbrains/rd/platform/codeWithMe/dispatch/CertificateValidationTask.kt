/*
 * Gets a CertificateValidator from the connection manager for the given certificates and params.
 * It starts an empty coroutine in the caller's scope first and returns it paired with the
 * validator.
 */
package com.jetbrains.rd.platform.codeWithMe.dispatch

import com.jetbrains.codeWithMe.connection.ConnectionParams
import com.jetbrains.rd.platform.codeWithMe.property.CertificateValidator
import com.jetbrains.rd.platform.codeWithMe.session.ConnectionManager
import java.security.cert.X509Certificate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

private class CertificateValidationTask(
  private val connectionManager: ConnectionManager,
  private val certificates: List<X509Certificate>,
  private val params: ConnectionParams,
) {
  suspend fun run(scope: CoroutineScope): Pair<CertificateValidator, Deferred<*>> {
    // Runs alongside the validation and is cancelled once it has finished
    val dummy = scope.async { }

    val validator = try {
      connectionManager.validator(certificates, params)
    }
    finally {
      // Cancelling in finally stops the empty job even when validator throws; the exception then
      // propagates and no pair is returned.
      dummy.cancel()
    }

    // By now the Deferred is either finished or cancelled.
    return validator to dummy
  }
}
