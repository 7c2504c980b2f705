/*
 * Builds the hidden text placed before and after a Panache query string, so that a shortened query
 * fragment reads as a complete HQL statement. buildPrefix joins a verb, the entity, and filter or
 * sort keywords, all chosen from queryType. buildSuffix may turn a bare field name into a
 * parameterized equality test.
 */
package com.intellij.quarkus.hibernate

import org.jetbrains.uast.UClass

class PanacheQueryPrefixSuffixBuilder(
    private val entityUClass: UClass,
    private val entityName: String,
    private val queryType: QueryType,
    private val query: String,
) {

    /**
     * Empty clauses add no space, so COUNT on entity Person yields "select count(*) from Person
     * where " and UPDATE yields "update Person set ".
     */
    internal fun buildPrefix(): String {
        return buildString {
            append(buildQueryClause().addTrailingSpaceIfNeeded())
            append(buildFromClause().addTrailingSpaceIfNeeded())
            append(buildWhereClause().addTrailingSpaceIfNeeded())
            append(buildOrderByClause().addTrailingSpaceIfNeeded())
        }
    }

    internal fun buildSuffix(): String {
        if (queryType == QueryType.SELECT_WITH_SORT) return ""
        // Compares the whole query with every field name of the entity, inherited ones included,
        // so query "name" gets " = ?" while "name = ?1" gets nothing.
        val isSingleField = isEntityField(entityUClass, query)
        return if (isSingleField) " = ?" else ""
    }

    private fun buildQueryClause(): String {
        return when (queryType) {
            QueryType.COUNT -> "select count(*)"
            QueryType.DELETE -> "delete"
            QueryType.UPDATE -> "update"
            else -> "select *"
        }
    }

    private fun buildFromClause(): String {
        return if (queryType == QueryType.UPDATE) {
            "$entityName set"
        } else {
            "from $entityName"
        }
    }

    private fun buildWhereClause(): String {
        return when (queryType) {
            QueryType.UPDATE -> ""
            QueryType.SELECT -> {
                // A SELECT fragment that already starts with its own order by must not be preceded
                // by where.
                if (query.startsWith("order by")) "" else "where"
            }
            QueryType.SELECT_WITH_SORT -> ""
            else -> "where"
        }
    }

    private fun buildOrderByClause(): String {
        return if (queryType == QueryType.SELECT_WITH_SORT) {
            "order by"
        } else {
            ""
        }
    }

    private fun isEntityField(entityUClass: UClass, name: String): Boolean {
        return entityUClass.javaPsi.allFields.any { it.name == name }
    }

    private fun String.addTrailingSpaceIfNeeded(): String {
        return if (this.isNotEmpty()) "$this " else this
    }

}
