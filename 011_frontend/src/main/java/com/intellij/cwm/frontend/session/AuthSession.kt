package com.intellij.cwm.frontend.session

import com.jetbrains.codeWithMe.auth.TokenValue

/** What a guest authenticates with: the host's fingerprint as it is shown, and the token with its secret. */
class AuthSession {
  private var fingerprint: String? = null
  /**
   * Token and secret are stored as one pair, so a reader never gets a token from one setToken call
   * with a secret from another.
   */
  private var tokens: Pair<TokenValue, TokenValue>? = null

  /**
   * This is null until setFingerprintString is called.
   */
  val fingerprintString: String? get() = fingerprint
  val token: TokenValue? get() = tokens?.first
  val secret: TokenValue? get() = tokens?.second

  fun setFingerprintString(fingerprint: String) {
    this.fingerprint = fingerprint
  }

  fun setToken(token: TokenValue, secret: TokenValue) {
    tokens = token to secret
  }
}
