package com.jetbrains.thinclient.unattendedHost

/** Answers the unattended host's password request with [password]. */
class ThinClientPasswordAuthHandler(private val password: String) {
  /**
   * Gives the same password for every request.
   */
  fun password(): String = password
}
