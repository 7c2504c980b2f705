/*
 * Singleton session mode constructed with 0, printing as an empty string.
 */
package com.jetbrains.rd.platform.codeWithMe.property

object NoSessionState : SessionMode(0) {
  override fun toString(): String = ""
}
