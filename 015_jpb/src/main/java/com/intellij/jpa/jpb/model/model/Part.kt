package com.intellij.jpa.jpb.model.model

/**
 * One condition of a derived query method name, e.g. "LastnameStartingWithIgnoreCase": the property
 * (lastname), the operator (STARTING_WITH) and how letter case is treated.
 */
class Part(source: String, alwaysIgnoreCase: Boolean) {
    val type: Type
    val property: String
    private val ignoreCase: IgnoreCaseType

    init {
        // Only one ignore-case suffix is taken off: "NameIgnoreCase" leaves "Name".
        val withoutIgnoreCase = IGNORE_CASE_SUFFIXES.firstOrNull { source.endsWith(it) }?.let { source.removeSuffix(it) }
        // A suffix on the part wins as ALWAYS. AllIgnoreCase on the method gives only
        // WHEN_POSSIBLE.
        ignoreCase = when {
            withoutIgnoreCase != null -> IgnoreCaseType.ALWAYS
            alwaysIgnoreCase -> IgnoreCaseType.WHEN_POSSIBLE
            else -> IgnoreCaseType.NEVER
        }
        val condition = withoutIgnoreCase ?: source
        type = Type.fromProperty(condition)
        property = type.extractProperty(condition)
    }

    fun shouldIgnoreCase(): IgnoreCaseType = ignoreCase

    override fun toString(): String = "$property $type"

    enum class IgnoreCaseType { NEVER, ALWAYS, WHEN_POSSIBLE }

    /** The operators, with how many method arguments each takes and the keywords that name it, tried in this order. */
    enum class Type(val numberOfArguments: Int, vararg val keywords: String) {
        /**
         * The longer keyword comes first in each list, so "NameIsNull" loses all of "IsNull" and
         * gives name, not nameIs. IS_NOT_NULL stays above IS_NULL because "NotNull" also ends with
         * "Null".
         */
        IS_NOT_NULL(0, "IsNotNull", "NotNull"),
        IS_NULL(0, "IsNull", "Null"),
        BETWEEN(2, "IsBetween", "Between"),
        LESS_THAN(1, "IsLessThan", "LessThan"),
        LESS_THAN_EQUAL(1, "IsLessThanEqual", "LessThanEqual"),
        GREATER_THAN(1, "IsGreaterThan", "GreaterThan"),
        GREATER_THAN_EQUAL(1, "IsGreaterThanEqual", "GreaterThanEqual"),
        BEFORE(1, "IsBefore", "Before"),
        AFTER(1, "IsAfter", "After"),
        /**
         * NOT_LIKE stays above LIKE: "NameNotLike" also ends with "Like" and would otherwise be
         * read as LIKE on nameNot.
         */
        NOT_LIKE(1, "IsNotLike", "NotLike"),
        LIKE(1, "IsLike", "Like"),
        STARTING_WITH(1, "IsStartingWith", "StartingWith", "StartsWith"),
        ENDING_WITH(1, "IsEndingWith", "EndingWith", "EndsWith"),
        IS_NOT_EMPTY(0, "IsNotEmpty", "NotEmpty"),
        IS_EMPTY(0, "IsEmpty", "Empty"),
        NOT_CONTAINING(1, "IsNotContaining", "NotContaining", "NotContains"),
        CONTAINING(1, "IsContaining", "Containing", "Contains"),
        NOT_IN(1, "IsNotIn", "NotIn"),
        IN(1, "IsIn", "In"),
        NEAR(1, "IsNear", "Near"),
        WITHIN(1, "IsWithin", "Within"),
        REGEX(1, "MatchesRegex", "Matches", "Regex"),
        EXISTS(0, "Exists"),
        TRUE(0, "IsTrue", "True"),
        FALSE(0, "IsFalse", "False"),
        NEGATING_SIMPLE_PROPERTY(1, "IsNot", "Not"),
        /**
         * Also the fallback: a condition with no keyword, e.g. "Lastname", is an equality on
         * lastname.
         */
        SIMPLE_PROPERTY(1, "Is", "Equals");

        /**
         * The keyword must leave at least one character. A condition that is only "Null" is
         * therefore read as a property, not as IS_NULL.
         */
        private fun keywordOf(condition: String): String? = keywords.firstOrNull { condition.endsWith(it) && condition.length > it.length }

        /** The property name: the condition without its keyword, with a lower-case first letter. */
        fun extractProperty(condition: String): String =
            (keywordOf(condition)?.let { condition.removeSuffix(it) } ?: condition).replaceFirstChar { it.lowercaseChar() }

        companion object {
            /** The first operator whose keyword ends the condition; a bare property is SIMPLE_PROPERTY. */
            fun fromProperty(condition: String): Type = entries.firstOrNull { it.keywordOf(condition) != null } ?: SIMPLE_PROPERTY
        }
    }

    companion object {
        private val IGNORE_CASE_SUFFIXES = listOf("IgnoreCase", "IgnoringCase")
    }
}
