// Stand-in for the host platform's GenericAuthService: the auth data that the host's providers give a client session.
package com.intellij.auth

import com.intellij.openapi.client.ClientSession

/** Gives auth data by provider; the stand-in host has no auth providers, so a request is refused. */
class GenericAuthService private constructor(val session: ClientSession) {
  suspend fun getAuthData(providerId: String, request: String): String =
    throw IllegalStateException("no auth provider '$providerId' in the stand-in host")

  companion object {
    fun getInstance(session: ClientSession): GenericAuthService = GenericAuthService(session)
  }
}
