package com.intellij.liquibase.common

import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * A changelog directory or name template: `${name}` or `${name:format}` placeholders are replaced by
 * the given variables (formatted with the format, if any) or by the built-in ones: `date` and
 * `time` (with a date-time pattern, e.g. `${date:yyyyMMdd}`), and `inc`, the lowest number from 1
 * (zero-padded to the format's width, e.g. `${inc:000}`) that makes a name not yet in
 * [existFileNames] nor in [dirPath].
 */
class FormatterTemplate(
  private val content: String,
  private val variables: Map<String, Any> = emptyMap(),
  private val dirPath: String? = null,
  private val existFileNames: Collection<String> = emptyList(),
) {
  fun run(): String {
    if (!PLACEHOLDER.containsMatchIn(content)) return content
    if (!content.contains("\${inc")) return replace(0)
    var number = 1
    while (true) {
      val name = replace(number)
      if (!isUsed(name)) return name
      number++
    }
  }

  private fun isUsed(name: String): Boolean {
    if (existFileNames.any { it.substringBeforeLast('.') == name || it == name }) return true
    val files = dirPath?.let { File(it).listFiles() } ?: return false
    return files.any { it.name == name || it.name.substringBeforeLast('.') == name }
  }

  private fun replace(number: Int): String = PLACEHOLDER.replace(content) { match ->
    val name = match.groupValues[1]
    val format = match.groupValues[2].takeIf { it.isNotEmpty() }
    val value = variables[name]
    when {
      value != null -> if (format != null) String.format(format, value) else value.toString()
      name == "date" -> LocalDate.now().format(DateTimeFormatter.ofPattern(format ?: "yyyy-MM-dd"))
      name == "time" -> LocalDateTime.now().format(DateTimeFormatter.ofPattern(format ?: "HHmmss"))
      name == "inc" -> number.toString().padStart(format?.length ?: 1, '0')
      else -> match.value
    }
  }

  private companion object {
    val PLACEHOLDER = Regex("""\$\{(\w+)(?::([^}]*))?}""")
  }
}
