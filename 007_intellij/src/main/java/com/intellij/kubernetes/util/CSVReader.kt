package com.intellij.kubernetes.util

import java.io.BufferedReader
import java.io.Reader

/**
 * Reads rows of values split by [separator]; a value in double quotes may hold the separator, and "" stands for
 * one quote inside it.
 */
class CSVReader(reader: Reader, private val separator: Char = ',') {
  private val lines = BufferedReader(reader)

  /** The next row, or null at the end. */
  fun readNext(): Array<String>? {
    // Each row is one line, so a quoted value cannot span lines.
    val line = lines.readLine() ?: return null
    val values = ArrayList<String>()
    val value = StringBuilder()
    var quoted = false
    var i = 0
    while (i < line.length) {
      val c = line[i]
      when {
        // Inside quotes, "" yields one quote and the second quote is skipped. For example,
        // "a""b",c gives [a"b, c].
        quoted && c == '"' && line.getOrNull(i + 1) == '"' -> { value.append('"'); i++ }
        c == '"' -> quoted = !quoted
        !quoted && c == separator -> { values.add(value.toString()); value.clear() }
        else -> value.append(c)
      }
      i++
    }
    // The last value is always added. An empty line gives one empty value, and a trailing
    // separator gives an empty last value.
    values.add(value.toString())
    return values.toTypedArray()
  }

  /** The remaining rows. */
  fun readAll(): List<Array<String>> = generateSequence { readNext() }.toList()
}
