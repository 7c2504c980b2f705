package com.intellij.kubernetes.ui

/**
 * A file position found in console output: [filePath] with an optional zero-based [row] and [column], spanning
 * [length] characters from [startPosition] in the text.
 */
data class FilePositionHyperlinkInfo(val filePath: String,
                                     val row: Int?,
                                     val column: Int?,
                                     val startPosition: Int,
                                     val length: Int) {
  /**
   * Exclusive end: start 10 and length 5 give 15.
   */
  val endPosition: Int get() = startPosition + length
}
