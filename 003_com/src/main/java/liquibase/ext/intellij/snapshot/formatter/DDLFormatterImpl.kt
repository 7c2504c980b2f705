package liquibase.ext.intellij.snapshot.formatter

/**
 * Lays out a DDL statement for reading: the column list of "create table" one column a line, and
 * the clauses of "alter table" and "comment on" on lines of their own.
 */
object DDLFormatterImpl {
  @JvmStatic
  fun format(sql: String): String {
    val trimmed = sql.trim()
    return when {
      // Prefixes are matched ignoring case. Any other statement comes back only trimmed.
      trimmed.startsWith("create table", ignoreCase = true) -> formatCreateTable(trimmed)
      trimmed.startsWith("alter table", ignoreCase = true) ->
        BasicFormatterImpl.breakBefore(trimmed, listOf("add", "drop", "alter", "modify", "rename"), "\n       ")
      trimmed.startsWith("comment on", ignoreCase = true) -> BasicFormatterImpl.breakBefore(trimmed, listOf("is"), "\n   ")
      else -> trimmed
    }
  }

  private fun formatCreateTable(sql: String): String {
    val result = StringBuilder()
    // Only parentheses at depth 1 break lines, so "decimal(10, 2)" stays whole. Parentheses inside
    // quotes are not counted.
    var depth = 0
    var quote: Char? = null
    for (c in sql) {
      if (quote != null) {
        if (c == quote) quote = null
        result.append(c)
        continue
      }
      when (c) {
        '\'', '"', '`' -> { quote = c; result.append(c) }
        '(' -> { depth++; result.append(c); if (depth == 1) result.append("\n    ") }
        ')' -> { if (depth == 1) result.append("\n"); depth--; result.append(c) }
        ',' -> { result.append(c); if (depth == 1) result.append("\n    ") }
        ' ' -> if (!(depth == 1 && (result.endsWith("\n    ")))) result.append(c)
        else -> result.append(c)
      }
    }
    return result.toString()
  }
}
