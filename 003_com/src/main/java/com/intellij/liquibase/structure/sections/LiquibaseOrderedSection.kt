package com.intellij.liquibase.structure.sections

/** A structure element with a position among its siblings. */
interface LiquibaseOrderedSection {
  /**
   * The position, e.g. a tag's index among its parent's subtags, from 0.
   */
  val order: Int
}
