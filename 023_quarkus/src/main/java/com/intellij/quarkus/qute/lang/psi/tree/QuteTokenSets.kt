/*
 * Groups the Qute template's element types into shared TokenSet constants so that other code can
 * test a type's category with a single membership check. Simple sets list types directly. Combined
 * sets such as ALL_OPERATORS, SECTION_TAG_NAMES, SECTION_TAGS and SECTION_OR_BRANCH_ELEMENTS are
 * unions of the sets declared above them. Sets may share members, so one type can belong to
 * several categories at once.
 */
package com.intellij.quarkus.qute.lang.psi.tree

import com.intellij.psi.tree.TokenSet

/**
 * qute-template token sets.
 *
 */
val IDENTIFIERS = TokenSet.create(QuteElementTypesGenerated.IDENTIFIER)
/**
 * Unlike its neighbours, this set takes its types from QuteElementTypes rather than
 * QuteElementTypesGenerated, so a whole template block counts here along with the comment type.
 */
val COMMENT_TOKENS = TokenSet.create(QuteElementTypes.QUTE_TEMPLATE_BLOCK, QuteElementTypes.QUTE_COMMENT)
/**
 * Holds only the string body; the quote characters are left out here and are added in
 * STRING_PART_TOKENS below.
 */
val LITERALS = TokenSet.create(QuteElementTypesGenerated.STRING_CONTENT)
val EXPRESSION_BRACES = TokenSet.create(QuteElementTypesGenerated.EXPR_START, QuteElementTypesGenerated.EXPR_END)
/**
 * Covers every piece of a quoted literal, so 'abc' matches on the opening quote, the content and
 * the closing quote.
 */
val STRING_PART_TOKENS = TokenSet.create(
  QuteElementTypesGenerated.SINGLE_QUOTE,
  QuteElementTypesGenerated.DOUBLE_QUOTE,
  QuteElementTypesGenerated.STRING_CONTENT
)
val BRACKET_TOKENS = TokenSet.create(QuteElementTypesGenerated.LBRACKET, QuteElementTypesGenerated.RBRACKET)
val PARENTHESIS_TOKENS = TokenSet.create(QuteElementTypesGenerated.LPARENTH, QuteElementTypesGenerated.RPARENTH)
/**
 * Holds the literal values, whereas BOOLEAN_OPERATORS below holds the operators that combine them.
 */
val BOOLEAN_TOKENS = TokenSet.create(QuteElementTypesGenerated.TRUE, QuteElementTypesGenerated.FALSE)

// Boolean operator tokens.
val BOOLEAN_OPERATORS = TokenSet.create(
  QuteElementTypesGenerated.NOT,
  QuteElementTypesGenerated.NOT_NOT,
  QuteElementTypesGenerated.AND,
  QuteElementTypesGenerated.AND_AND,
  QuteElementTypesGenerated.OR,
  QuteElementTypesGenerated.OR_OR
)

/**
 * Both the word forms (EQ, GT, IS) and the symbol-named types (EQUAL, GREATER) are listed, so
 * either spelling is treated as a comparison.
 */
val COMPARISON_OPERATORS = TokenSet.create(
  QuteElementTypesGenerated.EQ,
  QuteElementTypesGenerated.GE,
  QuteElementTypesGenerated.GT,
  QuteElementTypesGenerated.LE,
  QuteElementTypesGenerated.LT,
  QuteElementTypesGenerated.NE,
  QuteElementTypesGenerated.GREATER,
  QuteElementTypesGenerated.GREATER_OR_EQUAL,
  QuteElementTypesGenerated.LESS,
  QuteElementTypesGenerated.LESS_OR_EQUAL,
  QuteElementTypesGenerated.EQUAL,
  QuteElementTypesGenerated.IS,
  QuteElementTypesGenerated.NOT_EQUAL
)

/**
 * Groups the four numeric literal kinds, so any number literal matches however it is typed.
 */
val NUMBER_TOKENS = TokenSet.create(
  QuteElementTypesGenerated.INTEGER,
  QuteElementTypesGenerated.LONG,
  QuteElementTypesGenerated.DOUBLE,
  QuteElementTypesGenerated.FLOAT
)

/**
 * Overlaps the operator sets: NOT_NOT is also in BOOLEAN_OPERATORS, and IS, GT, GE, LT, LE, EQ and
 * NE are also in COMPARISON_OPERATORS. A type in both sets therefore matches either check.
 */
val SECONDARY_KEYWORDS = TokenSet.create(
  QuteElementTypesGenerated.NOT_NOT,
  QuteElementTypesGenerated.IN,
  QuteElementTypesGenerated.NOT_IN,
  QuteElementTypesGenerated.NI,
  QuteElementTypesGenerated.IS,
  QuteElementTypesGenerated.GT,
  QuteElementTypesGenerated.GE,
  QuteElementTypesGenerated.LT,
  QuteElementTypesGenerated.LE,
  QuteElementTypesGenerated.EQ,
  QuteElementTypesGenerated.NE
)

// Comparison and boolean operators plus assignment
val ALL_OPERATORS = TokenSet.orSet(COMPARISON_OPERATORS, BOOLEAN_OPERATORS, TokenSet.create(QuteElementTypesGenerated.ASSIGN))

/**
 * Holds the types that open a section, one for each section kind.
 */
val SECTION_START_TAG_NAMES = TokenSet.create(
  QuteElementTypesGenerated.IF_START,
  QuteElementTypesGenerated.SWITCH_START,
  QuteElementTypesGenerated.FOR_START,
  QuteElementTypesGenerated.EACH_START,
  QuteElementTypesGenerated.WITH_START,
  QuteElementTypesGenerated.WHEN_START,
  QuteElementTypesGenerated.LET_START,
  QuteElementTypesGenerated.SET_START,
  QuteElementTypesGenerated.INCLUDE_START,
  QuteElementTypesGenerated.INSERT_START,
  QuteElementTypesGenerated.EVAL_START,
  QuteElementTypesGenerated.CUSTOM_START
)

/**
 * Holds the types that split a section into further branches, such as else or case; they have no
 * matching end type.
 */
val SECTION_MIDDLE_TAG_NAMES = TokenSet.create(
  QuteElementTypesGenerated.ELSE_IF,
  QuteElementTypesGenerated.ELSE,
  QuteElementTypesGenerated.CASE_START,
  QuteElementTypesGenerated.IS_START
)

/**
 * Pairs with SECTION_START_TAG_NAMES: each start type has an end type of the same section kind.
 */
val SECTION_END_TAG_NAMES = TokenSet.create(
  QuteElementTypesGenerated.IF_END,
  QuteElementTypesGenerated.SWITCH_END,
  QuteElementTypesGenerated.FOR_END,
  QuteElementTypesGenerated.EACH_END,
  QuteElementTypesGenerated.WITH_END,
  QuteElementTypesGenerated.WHEN_END,
  QuteElementTypesGenerated.LET_END,
  QuteElementTypesGenerated.SET_END,
  QuteElementTypesGenerated.INCLUDE_END,
  QuteElementTypesGenerated.INSERT_END,
  QuteElementTypesGenerated.EVAL_END,
  QuteElementTypesGenerated.CUSTOM_END
)

/**
 * orSet builds a new set from its arguments' members, so those sets must be declared above it,
 * because top-level values in a file are initialized in textual order.
 */
val SECTION_TAG_NAMES = TokenSet.orSet(SECTION_START_TAG_NAMES, SECTION_MIDDLE_TAG_NAMES, SECTION_END_TAG_NAMES)

/**
 * Lists the *_TAG types, which are distinct from the *_START name types in
 * SECTION_START_TAG_NAMES.
 */
val SECTION_START_TAGS = TokenSet.create(
  QuteElementTypesGenerated.IF_TAG,
  QuteElementTypesGenerated.SWITCH_TAG,
  QuteElementTypesGenerated.FOR_TAG,
  QuteElementTypesGenerated.EACH_TAG,
  QuteElementTypesGenerated.WITH_TAG,
  QuteElementTypesGenerated.WHEN_TAG,
  QuteElementTypesGenerated.LET_TAG,
  QuteElementTypesGenerated.SET_TAG,
  QuteElementTypesGenerated.INCLUDE_TAG,
  QuteElementTypesGenerated.INSERT_TAG,
  QuteElementTypesGenerated.EVAL_TAG,
  QuteElementTypesGenerated.CUSTOM_TAG
)

val SECTION_MIDDLE_TAGS = TokenSet.create(
  QuteElementTypesGenerated.ELSE_IF_TAG,
  QuteElementTypesGenerated.ELSE_TAG,
  QuteElementTypesGenerated.IS_TAG,
  QuteElementTypesGenerated.CASE_TAG
)

val SECTION_END_TAGS = TokenSet.create(
  QuteElementTypesGenerated.IF_END_TAG,
  QuteElementTypesGenerated.SWITCH_END_TAG,
  QuteElementTypesGenerated.FOR_END_TAG,
  QuteElementTypesGenerated.EACH_END_TAG,
  QuteElementTypesGenerated.WITH_END_TAG,
  QuteElementTypesGenerated.WHEN_END_TAG,
  QuteElementTypesGenerated.LET_END_TAG,
  QuteElementTypesGenerated.SET_END_TAG,
  QuteElementTypesGenerated.INCLUDE_END_TAG,
  QuteElementTypesGenerated.INSERT_END_TAG,
  QuteElementTypesGenerated.CUSTOM_END_TAG
)

/**
 * Unions the start, end and middle tag sets in that order; the order does not change membership.
 */
val SECTION_TAGS = TokenSet.orSet(SECTION_START_TAGS, SECTION_END_TAGS, SECTION_MIDDLE_TAGS)

val BRANCHES = TokenSet.create(
  QuteElementTypesGenerated.CASE_BRANCH,
  QuteElementTypesGenerated.EACH_BRANCH,
  QuteElementTypesGenerated.ELSE_BRANCH,
  QuteElementTypesGenerated.ELSE_IF_BRANCH,
  QuteElementTypesGenerated.FOR_BRANCH,
  QuteElementTypesGenerated.IF_BRANCH,
  QuteElementTypesGenerated.IS_BRANCH,
  QuteElementTypesGenerated.LET_BRANCH,
  QuteElementTypesGenerated.SET_BRANCH,
  QuteElementTypesGenerated.WITH_BRANCH,
  QuteElementTypesGenerated.INCLUDE_BRANCH,
  QuteElementTypesGenerated.INSERT_BRANCH,
  QuteElementTypesGenerated.CUSTOM_BRANCH
)

val SECTIONS = TokenSet.create(
  QuteElementTypesGenerated.IF_SECTION,
  QuteElementTypesGenerated.FOR_SECTION,
  QuteElementTypesGenerated.EACH_SECTION,
  QuteElementTypesGenerated.WHEN_SECTION,
  QuteElementTypesGenerated.SWITCH_SECTION,
  QuteElementTypesGenerated.WITH_SECTION,
  QuteElementTypesGenerated.LET_SECTION,
  QuteElementTypesGenerated.SET_SECTION,
  QuteElementTypesGenerated.INCLUDE_SECTION,
  QuteElementTypesGenerated.INSERT_SECTION,
  QuteElementTypesGenerated.EVAL_SECTION,
  QuteElementTypesGenerated.CUSTOM_SECTION
)

val SECTION_OR_BRANCH_ELEMENTS = TokenSet.orSet(SECTIONS, BRANCHES)
/**
 * Built from one set only, so its members are exactly those of SECTION_TAGS.
 */
val ALL_TAGS = TokenSet.orSet(SECTION_TAGS)
