/*
 * Renders the fingerprint as signed decimal byte values joined by single spaces, then stores that
 * string on the session.
 */
package com.intellij.cwm.frontend.session

internal class FingerprintStringSetter(private val session: AuthSession, private val fingerprint: ByteArray) {

  fun execute() {
    session.setFingerprintString(fingerprint.joinToString(separator = " ", transform = { byteToString(it) }))
  }

  /**
   * Signed output: byte 0xFF becomes -1, not 255.
   */
  private fun byteToString(b: Byte) = b.toString()
}
