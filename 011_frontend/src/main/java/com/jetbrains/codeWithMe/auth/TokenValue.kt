package com.jetbrains.codeWithMe.auth

/** A token, or its secret, that a guest authenticates with; [toString] hides it from the logs. */
class TokenValue(val value: String) {
  /**
   * Equality and hash go by the string alone.
   */
  override fun equals(other: Any?): Boolean = other is TokenValue && other.value == value

  override fun hashCode(): Int = value.hashCode()

  /**
   * The text never holds the value, whatever it is.
   */
  override fun toString(): String = "TokenValue(***)"
}
