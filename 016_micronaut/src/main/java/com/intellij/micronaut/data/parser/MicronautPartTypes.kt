package com.intellij.micronaut.data.parser

import com.intellij.javaee.utils.persistence.data.parser.PartType

/** The criteria of Micronaut Data's derived query method names, by the keywords that write them. */
object MicronautPartTypes {
  /**
   * The number matches how many values each criterion compares with: 2 for Between, 0 for IsNull,
   * IsEmpty, True and False, 1 for the rest.
   */
  @JvmField val EQUALS: PartType = PartType("EQUALS", 1, "Equal", "Equals")
  @JvmField val NOT_EQUALS: PartType = PartType("NOT_EQUALS", 1, "NotEqual", "NotEquals")
  /**
   * After and Before are aliases of GreaterThan and LessThan; each alias maps to the same type.
   */
  @JvmField val GREATER_THAN: PartType = PartType("GREATER_THAN", 1, "GreaterThan", "After")
  @JvmField val GREATER_THAN_EQUALS: PartType = PartType("GREATER_THAN_EQUALS", 1, "GreaterThanEquals")
  @JvmField val LESS_THAN: PartType = PartType("LESS_THAN", 1, "LessThan", "Before")
  @JvmField val LESS_THAN_EQUALS: PartType = PartType("LESS_THAN_EQUALS", 1, "LessThanEquals")
  @JvmField val LIKE: PartType = PartType("LIKE", 1, "Like")
  @JvmField val ILIKE: PartType = PartType("ILIKE", 1, "Ilike")
  @JvmField val STARTS_WITH: PartType = PartType("STARTS_WITH", 1, "StartsWith", "StartingWith")
  @JvmField val ENDS_WITH: PartType = PartType("ENDS_WITH", 1, "EndsWith", "EndingWith")
  @JvmField val CONTAINS: PartType = PartType("CONTAINS", 1, "Contains", "Containing")
  @JvmField val IN: PartType = PartType("IN", 1, "In", "InList")
  @JvmField val NOT_IN: PartType = PartType("NOT_IN", 1, "NotIn")
  /**
   * Between and InRange both take two values, such as a lower and an upper bound.
   */
  @JvmField val BETWEEN: PartType = PartType("BETWEEN", 2, "Between", "InRange")
  @JvmField val IS_NULL: PartType = PartType("IS_NULL", 0, "IsNull")
  @JvmField val IS_NOT_NULL: PartType = PartType("IS_NOT_NULL", 0, "IsNotNull")
  @JvmField val IS_EMPTY: PartType = PartType("IS_EMPTY", 0, "IsEmpty")
  @JvmField val IS_NOT_EMPTY: PartType = PartType("IS_NOT_EMPTY", 0, "IsNotEmpty")
  @JvmField val TRUE: PartType = PartType("TRUE", 0, "True")
  @JvmField val FALSE: PartType = PartType("FALSE", 0, "False")
  @JvmField val REGEX: PartType = PartType("REGEX", 1, "Regex")

  /**
   * Only the types listed here reach the parser through getPartTypes; a new constant must also be
   * added here.
   */
  @JvmField
  val ALL: List<PartType> = listOf(EQUALS, NOT_EQUALS, GREATER_THAN, GREATER_THAN_EQUALS, LESS_THAN, LESS_THAN_EQUALS, LIKE, ILIKE,
                                   STARTS_WITH, ENDS_WITH, CONTAINS, IN, NOT_IN, BETWEEN, IS_NULL, IS_NOT_NULL, IS_EMPTY, IS_NOT_EMPTY,
                                   TRUE, FALSE, REGEX)
}
