package com.intellij.liquibase.common.action

import com.intellij.execution.filters.Filter

/**
 * Marks the line of Liquibase's console output that reports a successful update ("Liquibase: Update
 * has been successful.", or "Liquibase command 'update' was executed successfully.").
 */
class LiquibaseUpdateSuccessfulFilter : Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val match = SUCCESS.find(line) ?: return null
    // entireLength runs to the end of this line, so the line starts at entireLength minus its
    // length.
    val lineStart = entireLength - line.length
    // range.last is inclusive, hence the +1 for the exclusive end.
    return Filter.Result(lineStart + match.range.first, lineStart + match.range.last + 1, null)
  }

  companion object {
    private val SUCCESS = Regex("""Update has been successful\.?|Liquibase command '\w+' was executed successfully\.?""")
  }
}
