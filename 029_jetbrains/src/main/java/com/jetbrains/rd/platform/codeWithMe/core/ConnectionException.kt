package com.jetbrains.rd.platform.codeWithMe.core

/**
 * A connection or account request failed. The licensing stack's constructors also take the obfuscator's key (whole or
 * split into three parts); it carries no data.
 */
class ConnectionException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
  /** A further text that came with the failure. */
  var detail: String? = null
    private set

  constructor(message: String?, cause: Throwable?, detail: String?, key: Long) : this(message, cause) {
    this.detail = detail
  }

  constructor(keyHigh: Short, keyMiddle: Char, keyLow: Int, message: String?) : this(message)
}
