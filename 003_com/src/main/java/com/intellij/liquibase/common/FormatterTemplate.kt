package com.intellij.liquibase.common

import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A changelog (or migration) name template. `${name}` and `${name.getX()}` (or `${name.x}`) put in a
 * variable or a getter's value; `#date("yyyyMMddHHmmss")` puts in the current time; and
 * `#increment(start, step, "000")` puts in the first number from start on, by step and in the
 * decimal format, that makes a name not yet in [existFileNames] nor in [dirPath], e.g. "001", then
 * "002". Text outside these stays as it is.
 */
class FormatterTemplate(
  private val content: String,
  private val variables: Map<String, Any> = emptyMap(),
  private val dirPath: String? = null,
  private val existFileNames: Collection<String> = emptyList(),
) {
  fun run(): String {
    // Variables are filled before dates, so a variable whose value holds #date("...") is expanded
    // too.
    val fixed = DATE.replace(VARIABLE.replace(content) { resolveVariable(it) }) {
      SimpleDateFormat(it.groupValues[1]).format(Date())
    }
    // Only the first #increment is numbered and later ones stay as text. With none, the name is
    // returned as it is.
    val increment = INCREMENT.find(fixed) ?: return fixed
    val (start, step, format) = increment.destructured
    val decimalFormat = DecimalFormat(format)
    var value = BigDecimal(start.trim())
    val stepValue = BigDecimal(step.trim())
    // A missing or non-directory path lists null, which counts as no files.
    val usedNames = existFileNames + dirPath?.let { File(it).listFiles() }.orEmpty().map { it.name }
    while (true) {
      val name = fixed.replaceRange(increment.range, decimalFormat.format(value))
      // A name is taken with or without its extension, so "001.xml" blocks "001".
      if (usedNames.none { it == name || it.substringBeforeLast('.') == name }) return name
      value += stepValue
    }
  }

  private fun resolveVariable(match: MatchResult): String {
    // An unknown variable leaves its whole ${...} text in place.
    var value: Any? = variables[match.groupValues[1]] ?: return match.value
    for (accessor in match.groupValues[2].split('.').filter { it.isNotEmpty() }) {
      val name = accessor.removeSuffix("()")
      val getter = if (accessor.endsWith("()")) name else "get" + name.replaceFirstChar { it.uppercase() }
      // A getter that is missing, or a null anywhere along the chain, makes the result "".
      value = value?.javaClass?.methods?.firstOrNull { it.name == getter && it.parameterCount == 0 }?.invoke(value)
    }
    return value?.toString() ?: ""
  }

  private companion object {
    val VARIABLE = Regex("""\$\{(\w+)((?:\.\w+(?:\(\))?)*)}""")
    val DATE = Regex("""#date\(\s*"([^"]*)"\s*\)""")
    val INCREMENT = Regex("""#increment\(\s*([-\d.]+)\s*,\s*([-\d.]+)\s*,\s*"([^"]*)"\s*\)""")
  }
}
