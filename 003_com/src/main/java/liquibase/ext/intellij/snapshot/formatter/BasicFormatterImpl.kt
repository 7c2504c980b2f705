package liquibase.ext.intellij.snapshot.formatter

/**
 * Lays out a DML statement for reading: each main clause (from, where, group by, order by, values,
 * set…) starts a new indented line.
 */
object BasicFormatterImpl {
  private val CLAUSES = listOf("from", "where", "group by", "having", "order by", "values", "set",
                               "left outer join", "right outer join", "inner join", "left join", "right join", "join", "union")

  @JvmStatic
  fun format(sql: String): String = breakBefore(sql.trim(), CLAUSES, "\n    ")

  /**
   * Breaks only at a space, outside quotes, that precedes a keyword followed by another space.
   * That space becomes lineStart. For example, "select a from t where x = 'a from b'" becomes
   * "select a\n    from t\n    where x = 'a from b'". The keyword is copied from sql, so its case
   * is kept.
   */
  internal fun breakBefore(sql: String, keywords: List<String>, lineStart: String): String {
    val result = StringBuilder()
    var quote: Char? = null
    var i = 0
    while (i < sql.length) {
      val c = sql[i]
      if (quote != null) {
        // A quote closes only on the same character. A doubled '' closes and reopens, so the text
        // stays quoted.
        if (c == quote) quote = null
      }
      else if (c == '\'' || c == '"' || c == '`') {
        quote = c
      }
      else if (c == ' ' && i + 1 < sql.length) {
        // The trailing space in the match keeps "fromage" or a keyword at the very end from
        // breaking.
        val keyword = keywords.firstOrNull { sql.regionMatches(i + 1, "$it ", 0, it.length + 1, ignoreCase = true) }
        if (keyword != null) {
          result.append(lineStart).append(sql, i + 1, i + 1 + keyword.length)
          // Skips the space and the keyword already written.
          i += keyword.length + 1
          continue
        }
      }
      result.append(c)
      i++
    }
    return result.toString()
  }
}
