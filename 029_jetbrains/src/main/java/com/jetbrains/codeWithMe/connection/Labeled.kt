/*
 * Contract for types that show a title and maybe a subtitle.
 */
package com.jetbrains.codeWithMe.connection

interface Labeled {
  fun getTitle(): String
  /**
   * Null means the type has no subtitle to show.
   */
  fun getSubtitle(): String?
}
