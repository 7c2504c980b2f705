/*
 * Hands the token and its secret, unchanged, to the session when execute is called.
 */
package com.intellij.cwm.frontend.session

import com.jetbrains.codeWithMe.auth.TokenValue

internal class TokenSetter(private val session: AuthSession, private val token: TokenValue, private val secret: TokenValue) {

  fun execute() {
    session.setToken(token, secret)
  }
}
