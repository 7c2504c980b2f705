// The connection layer's classes keep their short obfuscated names (the backend names them so in full); each is
// written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.C

/** Gives the session token that a connecting client must present, or null when none is required. */
fun interface l {
  /**
   * Null means a client may connect without presenting any token.
   */
  fun sessionToken(): String?
}
