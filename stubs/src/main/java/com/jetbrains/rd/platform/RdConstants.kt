// Stand-in for the host platform's remote-development constants.
package com.jetbrains.rd.platform

object RdConstants {
  /** What a user's shown name may not contain: control characters and markup brackets. */
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}<>]")
}
