/*
 * Maps Panache method names to query kinds.
 */
package com.intellij.quarkus.hibernate

enum class QueryType(val id: String) {
  COUNT("count"),
  DELETE("delete"),
  SELECT("select"),
  UPDATE("update"),
  SELECT_WITH_SORT("select_with_sort");

  companion object {
    /**
     * Any name without a matching id, such as "find" or "list", falls back to SELECT.
     */
    internal fun fromMethodName(methodName: String): QueryType = QueryType.entries.firstOrNull { it.id == methodName } ?: SELECT
  }
}
