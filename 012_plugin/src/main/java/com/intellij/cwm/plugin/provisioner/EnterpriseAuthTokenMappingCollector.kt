/*
 * Makes no copy of the value and keeps no state, so results reach the downstream collector in the
 * order they arrive. Each emit call is independent of the others.
 */
package com.intellij.cwm.plugin.provisioner

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import com.intellij.platform.ide.provisioner.endpoint.AuthTokenResult
import kotlinx.coroutines.flow.FlowCollector

// Converts provisioner auth token results into their enterprise counterparts before passing them downstream.
class EnterpriseAuthTokenMappingCollector(private val downstream: FlowCollector<EnterpriseAuthTokenResult>) : FlowCollector<AuthTokenResult> {
  /**
   * The call suspends until the downstream emit returns. Any slowness or exception from the
   * downstream collector therefore reaches the upstream producer directly.
   */
  override suspend fun emit(value: AuthTokenResult) {
    // Each failure keeps only its message, and GenericError also keeps its cause. A Success has
    // its token converted with toCwmAuthToken.
    downstream.emit(when (value) {
      is AuthTokenResult.Failure.GenericError -> EnterpriseAuthTokenResult.Failure.GenericError(value.message, value.cause)
      is AuthTokenResult.Failure.LoginRequired -> EnterpriseAuthTokenResult.Failure.LoginRequired(value.message)
      is AuthTokenResult.Failure.NetworkError -> EnterpriseAuthTokenResult.Failure.NetworkError(value.message)
      is AuthTokenResult.Failure.Timeout -> EnterpriseAuthTokenResult.Failure.Timeout(value.message)
      is AuthTokenResult.Failure.ValidationError -> EnterpriseAuthTokenResult.Failure.ValidationError(value.message)
      is AuthTokenResult.Success -> EnterpriseAuthTokenResult.Success(value.token.toCwmAuthToken())
    })
  }
}
