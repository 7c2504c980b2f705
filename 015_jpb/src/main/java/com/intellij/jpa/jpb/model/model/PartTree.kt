package com.intellij.jpa.jpb.model.model

/**
 * A derived query method name taken apart, e.g. findDistinctTop3ByLastnameAndAgeGreaterThanOrderByAgeDesc:
 * the prefix and subject (find, distinct, top 3), the conditions (or-ed groups of and-ed parts) and the
 * order. A name without "By" after a known prefix is one condition, the whole name.
 */
class PartTree(source: String) {
    /** The verb the name starts with (find, count, delete...), null when the name has none. */
    val methodPrefix: String?
    val isDistinct: Boolean
    /** "First" or "Top" with its number as written, null without a limit. */
    val limitPrefix: String?
    val maxResults: Int?
    val isAllIgnoreCase: Boolean
    val predicateNodes: List<OrPart>
    val orderBySource: Sort

    init {
        val prefixMatch = PREFIX_TEMPLATE.find(source)
        methodPrefix = prefixMatch?.groupValues?.get(1)
        // Empty when the name starts with no known verb; an unmatched optional group also gives
        // "".
        val subject = prefixMatch?.groupValues?.get(2).orEmpty()
        isDistinct = subject.contains(DISTINCT)
        // Limits apply only to the query verbs, so "countTop3ByName" gets no limit.
        val limit = if (methodPrefix in QUERY_PREFIXES) LIMIT_TEMPLATE.find(subject) else null
        limitPrefix = limit?.let { it.groupValues[1] + it.groupValues[2] }
        // "First" or "Top" without a number means one result, and "Top10" gives 10. A number too
        // big for an Int also falls back to 1.
        maxResults = limit?.let { it.groupValues[2].toIntOrNull() ?: 1 }

        // Without a known verb the whole name is the predicate.
        var predicate = if (prefixMatch == null) source else source.substring(prefixMatch.value.length)
        // Only the first "OrderBy" splits the name; everything after it is the sort clause.
        val orderByIndex = predicate.indexOf(ORDER_BY)
        val orderClause = if (orderByIndex >= 0) predicate.substring(orderByIndex + ORDER_BY.length) else ""
        if (orderByIndex >= 0) predicate = predicate.substring(0, orderByIndex)
        // AllIgnoreCase is taken off after OrderBy is cut away, so it is recognised only just
        // before OrderBy or at the end of the name.
        val allIgnoreCase = ALL_IGNORE_CASE.firstOrNull { predicate.endsWith(it) }
        isAllIgnoreCase = allIgnoreCase != null
        if (allIgnoreCase != null) predicate = predicate.removeSuffix(allIgnoreCase)

        // E.g. "findByOrderByName" leaves an empty predicate and gets no conditions.
        predicateNodes = if (predicate.isEmpty()) emptyList()
        else predicate.split(OR_SPLIT).map { orPart -> OrPart(orPart.split(AND_SPLIT).map { Part(it, isAllIgnoreCase) }) }
        orderBySource = Sort(
            if (orderClause.isEmpty()) emptyList()
            else orderClause.split(ORDER_SPLIT).filter { it.isNotEmpty() }.map { order ->
                val direction = Sort.Direction.entries.firstOrNull { order.endsWith(it.keyword()) } ?: Sort.Direction.ASC
                Sort.Order(order.removeSuffix(direction.keyword()).replaceFirstChar { it.lowercaseChar() }, direction)
            }
        )
    }

    val isCountProjection: Boolean get() = methodPrefix == "count"
    val isExistsProjection: Boolean get() = methodPrefix == "exists"
    val isDelete: Boolean get() = methodPrefix == "delete" || methodPrefix == "remove"
    val isUpdate: Boolean get() = methodPrefix == "update"

    /** Parts that all must hold. */
    class OrPart(val children: List<Part>)

    companion object {
        private const val DISTINCT = "Distinct"
        private const val ORDER_BY = "OrderBy"
        /**
         * The subject is lazy and optional: "findByName" has none, "findTop3ByName" has "Top3".
         * The first "By" after the verb ends the prefix.
         */
        private val PREFIX_TEMPLATE = Regex("^(find|read|get|query|search|stream|count|exists|delete|remove|update)(\\p{Lu}.*?)??By")
        private val QUERY_PREFIXES = setOf("find", "read", "get", "query", "search", "stream")
        private val LIMIT_TEMPLATE = Regex("^(?:Distinct)?(First|Top)(\\d*)(?=\\p{Lu}|$)")
        private val ALL_IGNORE_CASE = listOf("AllIgnoreCase", "AllIgnoringCase")
        private val OR_SPLIT = Regex("Or(?=\\p{Lu})")
        private val AND_SPLIT = Regex("And(?=\\p{Lu})")
        /**
         * Splits only after Asc or Desc, so "NameAscAge" is one item; only the last item may leave
         * out its direction.
         */
        private val ORDER_SPLIT = Regex("(?<=Asc|Desc)(?=\\p{Lu})")

        private fun Sort.Direction.keyword() = name.lowercase().replaceFirstChar { it.uppercaseChar() }
    }
}
