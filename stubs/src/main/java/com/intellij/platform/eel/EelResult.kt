// Stand-in for the host platform's EelResult: a value or an error.
package com.intellij.platform.eel

sealed interface EelResult<out P, out E> {
  class Ok<out P>(val value: P) : EelResult<P, Nothing>

  class Error<out E>(val error: E) : EelResult<Nothing, E>
}
