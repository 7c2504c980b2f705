/*
 * Splits log text at ANSI SGR escape sequences into segments and turns each segment's sequence
 * into a console colour. parseStringWithAnsi pairs each run of text with the last sequence seen
 * before it. AnsiSegment.toLogEntry then lazily builds a content type whose foreground comes from
 * ansiToJColor. That function reads codes 30–37, 90–97, 38;5;n and 38;2;r;g;b, and code 0 clears
 * the colour. stripAnsi and containsAnsi use the same pattern to remove or detect sequences.
 */
package com.intellij.kubernetes.logs

import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.kubernetes.logs.KubernetesContextLogsTabPanel.LogEntry
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.Font

private val ANSI_FULL_SEQUENCE_REGEX = Regex("\u001b\\[[;\\d]*m")

/**
 * The same pattern, with the parameter list captured as group 1 for ansiToJColor.
 */
private val ANSI_PARAMETER_CAPTURING_REGEX = Regex("\u001b\\[([;\\d]*)m")

private val ANSI_WRAPPED_SEQUENCE_REGEX = Regex("(\u001b\\[[;\\d]*m)")

private val basicAnsiColors: Array<Color> = arrayOf(
  JBColor.BLACK, JBColor.RED, JBColor.GREEN, JBColor.YELLOW,
  JBColor.BLUE, JBColor.MAGENTA, JBColor.CYAN, JBColor.WHITE
)

private val brightAnsiColors: Array<Color> = arrayOf(
  JBColor.DARK_GRAY, JBColor.RED.brighter(), JBColor.GREEN.brighter(), JBColor.YELLOW.brighter(),
  JBColor.BLUE.brighter(), JBColor.MAGENTA.brighter(), JBColor.CYAN.brighter(), JBColor.WHITE.brighter()
)

// xterm palette: 16 basic/bright colors, a 6x6x6 color cube, then 24 grayscale steps
private val xterm256Colors: Array<Color> = Array<Color>(256) { JBColor.BLACK }.apply {
  // Indexes 0–7 take the basic colours and indexes 8–15 take the bright ones, from the joined
  // arrays.
  for (i in 0..15) this[i] = (basicAnsiColors + brightAnsiColors)[i]

  for (r in 0..5) {
    for (g in 0..5) {
      for (b in 0..5) {
        // For example, r=1, g=2, b=3 gives 16 + 36 + 12 + 3 = 67, and steps of 51 span 0 to 255
        // per channel.
        val code = 16 + r * 36 + g * 6 + b
        this[code] = JBColor(Color(r * 51, g * 51, b * 51), Color(r * 51, g * 51, b * 51))
      }
    }
  }

  for (i in 0..23) {
    // Gray levels run from 0 (i=0) to 253 (i=23) in steps of 11, filling indexes 232–255.
    val c = i * 11
    this[232 + i] = JBColor(Color(c, c, c), Color(c, c, c))
  }
  JBColor(123, 123)
}

fun stripAnsi(input: String): String = ANSI_FULL_SEQUENCE_REGEX.replace(input, "")

fun containsAnsi(string: String): Boolean = ANSI_FULL_SEQUENCE_REGEX.containsMatchIn(string)

fun parseStringWithAnsi(input: String): List<AnsiSegment> {
  val matches = ANSI_WRAPPED_SEQUENCE_REGEX.findAll(input)
  val result = mutableListOf<AnsiSegment>()

  var lastIndex = 0
  // Text before the first sequence gets a reset code, so it renders with no colour.
  var lastCode = "\u001b[0m"
  try {
    for (match in matches) {
      val start = match.range.first
      // Empty runs between adjacent sequences add no segment, so ESC[31mA ESC[0mB yields (red,
      // "A") then (reset, "B").
      if (start > lastIndex) {
        val s = input.substring(lastIndex, start)
        result.add(AnsiSegment(lastCode, s))
      }
      lastCode = match.value
      lastIndex = match.range.last + 1
    }
    // Text after the last sequence keeps that sequence.
    if (lastIndex < input.length) {
      val s = input.substring(lastIndex)
      result.add(AnsiSegment(lastCode, s))
    }
  }
  catch (e: IllegalArgumentException) {
    throw KubernetesAnsiParsingException(e)
  }
  catch (e: IndexOutOfBoundsException) {
    throw KubernetesAnsiParsingException(e)
  }
  return result
}

internal fun ansiToJColor(ansiString: String): Color? {
  // single() throws unless the string holds exactly one sequence.
  val match = ANSI_PARAMETER_CAPTURING_REGEX
    .findAll(ansiString)
    .mapNotNull { it.groups[1]?.value }
    .single()

  var textColor: Color? = null
  // Parts that are not numbers are dropped, so ESC[m yields no codes and a null colour.
  val codes = match.split(";").mapNotNull { it.toIntOrNull() }
  // Counts the arguments of an extended 38 code so they are not read as codes, e.g. 38;5;196 picks
  // palette entry 196 and skips 5 and 196.
  var skip = 0
  codes.indices.forEach { i ->
    if (skip > 0) { skip--; return@forEach }
    when (codes[i]) {
      in 30..37 -> textColor = basicAnsiColors[codes[i] - 30]
      in 90..97 -> textColor = brightAnsiColors[codes[i] - 90]
      38 -> {
        if (i + 2 < codes.size && codes[i + 1] == 5) {
          val colorIndex = codes[i + 2]
          textColor = xterm256Colors[colorIndex]
          skip = 2
        }
        else if (i + 4 < codes.size && codes[i + 1] == 2) {
          val r = codes[i + 2]
          val g = codes[i + 3]
          val b = codes[i + 4]
          textColor = JBColor(Color(r, g, b), Color(r, g, b))
          skip = 4
        }
      }
      // Later codes win, so 31;0 ends with no colour and 0;31 ends with red; codes not listed here
      // are ignored.
      0 -> textColor = null
    }
  }
  return textColor
}

/**
 * A piece of a log line and the ANSI escape sequence in force for it.
 */
data class AnsiSegment(val code: String, val text: String) {
  /** The piece as a console entry, in the colour of its escape sequence. */
  fun toLogEntry(): LogEntry = LogEntry(text, lazy {
    // The content type is built only when the entry's lazy value is first read.
    ConsoleViewContentType("KUBERNETES_LOG_ANSI", TextAttributes(ansiToJColor(code), null, null, null, Font.PLAIN))
  })
}

/**
 * A log line held escape sequences that could not be read.
 */
class KubernetesAnsiParsingException(cause: Throwable) : Exception(cause.message, cause)
