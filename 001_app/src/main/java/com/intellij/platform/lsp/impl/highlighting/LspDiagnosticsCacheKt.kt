/*
 * Compares two positions by line, then by character; the sign gives the order, and 0 means they
 * are equal.
 */
package com.intellij.platform.lsp.impl.highlighting

import org.eclipse.lsp4j.Position

internal fun Position.comparePositions(other: Position): Int {
  val lineDifference = line - other.line
  if (lineDifference != 0) return lineDifference
  return character - other.character
}
