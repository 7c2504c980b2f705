// Stand-in for the host platform's provisioner auth token result: the token of an enterprise service, or why there is none.
package com.intellij.platform.ide.provisioner.endpoint

/** A bearer token and when it expires. */
class ProvisionerAuthToken(val value: String, val expiresAtMillis: Long?)

sealed class AuthTokenResult {
  class Success(val token: ProvisionerAuthToken) : AuthTokenResult()

  sealed class Failure(val message: String) : AuthTokenResult() {
    class GenericError(message: String, val cause: Throwable?) : Failure(message)
    class LoginRequired(message: String) : Failure(message)
    class NetworkError(message: String) : Failure(message)
    class Timeout(message: String) : Failure(message)
    class ValidationError(message: String) : Failure(message)
  }
}
