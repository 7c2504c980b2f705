/*
 * Tells the platform's code-block support how Qute template sections are built, so it can find the
 * keyword tokens that open and close one section. Three overrides return fixed token sets, taken
 * from the imported constants, for the section roots, the keyword tokens and the block elements.
 * The fourth override walks down one level at a time using a private parent-to-children table. A
 * search starting at a section type steps through branch and tag types until it reaches start or
 * end keyword tokens. No state changes after construction, so every call returns the same sets.
 */
package com.intellij.quarkus.qute.lang.codeInsight.editorActions

import com.intellij.codeInsight.highlighting.AbstractCodeBlockSupportHandler
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypesGenerated
import com.intellij.quarkus.qute.lang.psi.tree.SECTIONS
import com.intellij.quarkus.qute.lang.psi.tree.SECTION_OR_BRANCH_ELEMENTS
import com.intellij.quarkus.qute.lang.psi.tree.SECTION_TAG_NAMES

/**
 * Only supplies element types; the abstract base class does the tree walking and matching. All
 * answers come from imported constants or the immutable table, so the handler keeps no per-file
 * state.
 */
class QuteCodeBlockSupportHandler : AbstractCodeBlockSupportHandler() {
  /**
   * Element types at which the hierarchy walk starts; the table has an entry for each section kind
   * (if, for, each, when, switch, with, let, set, include, insert, custom), each listing the
   * branches and end tag that sit directly under it.
   */
  override fun getTopLevelElementTypes() = SECTIONS

  /**
   * Keyword token types that the walk must end on. The table's leaves, such as IF_START, ELSE_IF,
   * FOR_END or CUSTOM_END, are the tokens it can reach.
   */
  override fun getKeywordElementTypes() = SECTION_TAG_NAMES

  /**
   * Section and branch element types that count as blocks for the base class. These are the same
   * levels the table uses as intermediate nodes between a section and its tags.
   */
  override fun getBlockElementTypes() = SECTION_OR_BRANCH_ELEMENTS

  /**
   * Returns only one level of children, so the base class must call this again for each child. For
   * example, IF_SECTION gives IF_BRANCH, ELSE_IF_BRANCH, ELSE_BRANCH and IF_END_TAG. IF_BRANCH
   * then gives IF_TAG, and IF_TAG gives IF_START, which is three calls from the section to its
   * opening keyword. A null parent never touches the table and yields TokenSet.EMPTY.
   */
  override fun getDirectChildrenElementTypes(parentElementType: IElementType?) = parentElementType?.let {
    // Types with no entry, such as the keyword tokens themselves, get TokenSet.EMPTY, which ends
    // the descent. ELSE_BRANCH is one shared key that appears under the if, for and when sections.
    // WHEN_TAG and SWITCH_TAG sit directly under their section, with no branch level, unlike the
    // other opening tags.
    HIERARCHY_MAP.getOrDefault(parentElementType, TokenSet.EMPTY)
  } ?: TokenSet.EMPTY

  // Maps each section, branch or tag element type to the element types of its direct children.
  private val HIERARCHY_MAP = mapOf(
    QuteElementTypesGenerated.IF_SECTION to TokenSet.create(
      QuteElementTypesGenerated.IF_BRANCH, QuteElementTypesGenerated.ELSE_IF_BRANCH, QuteElementTypesGenerated.ELSE_BRANCH,
      QuteElementTypesGenerated.IF_END_TAG
    ),
    QuteElementTypesGenerated.IF_END_TAG to TokenSet.create(QuteElementTypesGenerated.IF_END),
    QuteElementTypesGenerated.IF_BRANCH to TokenSet.create(QuteElementTypesGenerated.IF_TAG),
    QuteElementTypesGenerated.IF_TAG to TokenSet.create(QuteElementTypesGenerated.IF_START),
    QuteElementTypesGenerated.ELSE_IF_BRANCH to TokenSet.create(QuteElementTypesGenerated.ELSE_IF_TAG),
    QuteElementTypesGenerated.ELSE_IF_TAG to TokenSet.create(QuteElementTypesGenerated.ELSE_IF),
    QuteElementTypesGenerated.ELSE_BRANCH to TokenSet.create(QuteElementTypesGenerated.ELSE_TAG),
    QuteElementTypesGenerated.ELSE_TAG to TokenSet.create(QuteElementTypesGenerated.ELSE),

    QuteElementTypesGenerated.FOR_SECTION to TokenSet.create(
      QuteElementTypesGenerated.FOR_BRANCH, QuteElementTypesGenerated.ELSE_BRANCH, QuteElementTypesGenerated.FOR_END_TAG),
    QuteElementTypesGenerated.FOR_END_TAG to TokenSet.create(QuteElementTypesGenerated.FOR_END),
    QuteElementTypesGenerated.FOR_BRANCH to TokenSet.create(QuteElementTypesGenerated.FOR_TAG),
    QuteElementTypesGenerated.FOR_TAG to TokenSet.create(QuteElementTypesGenerated.FOR_START),

    QuteElementTypesGenerated.EACH_SECTION to TokenSet.create(
      QuteElementTypesGenerated.EACH_BRANCH, QuteElementTypesGenerated.EACH_END_TAG),
    QuteElementTypesGenerated.EACH_END_TAG to TokenSet.create(QuteElementTypesGenerated.EACH_END),
    QuteElementTypesGenerated.EACH_BRANCH to TokenSet.create(QuteElementTypesGenerated.EACH_TAG),
    QuteElementTypesGenerated.EACH_TAG to TokenSet.create(QuteElementTypesGenerated.EACH_START),

    QuteElementTypesGenerated.WHEN_SECTION to TokenSet.create(
      QuteElementTypesGenerated.WHEN_TAG, QuteElementTypesGenerated.IS_BRANCH,
      QuteElementTypesGenerated.ELSE_BRANCH, QuteElementTypesGenerated.WHEN_END_TAG),
    QuteElementTypesGenerated.WHEN_TAG to TokenSet.create(QuteElementTypesGenerated.WHEN_START),
    QuteElementTypesGenerated.IS_BRANCH to TokenSet.create(QuteElementTypesGenerated.IS_TAG),
    QuteElementTypesGenerated.IS_TAG to TokenSet.create(QuteElementTypesGenerated.IS_START),
    QuteElementTypesGenerated.WHEN_END_TAG to TokenSet.create(QuteElementTypesGenerated.WHEN_END),

    QuteElementTypesGenerated.SWITCH_SECTION to TokenSet.create(
      QuteElementTypesGenerated.SWITCH_TAG, QuteElementTypesGenerated.CASE_BRANCH, QuteElementTypesGenerated.SWITCH_END_TAG),
    QuteElementTypesGenerated.SWITCH_TAG to TokenSet.create(QuteElementTypesGenerated.SWITCH_START),
    QuteElementTypesGenerated.CASE_BRANCH to TokenSet.create(QuteElementTypesGenerated.CASE_TAG),
    QuteElementTypesGenerated.CASE_TAG to TokenSet.create(QuteElementTypesGenerated.CASE_START),
    QuteElementTypesGenerated.SWITCH_END_TAG to TokenSet.create(QuteElementTypesGenerated.SWITCH_END),

    QuteElementTypesGenerated.WITH_SECTION to TokenSet.create(
      QuteElementTypesGenerated.WITH_BRANCH, QuteElementTypesGenerated.WITH_END_TAG),
    QuteElementTypesGenerated.WITH_BRANCH to TokenSet.create(QuteElementTypesGenerated.WITH_TAG),
    QuteElementTypesGenerated.WITH_TAG to TokenSet.create(QuteElementTypesGenerated.WITH_START),
    QuteElementTypesGenerated.WITH_END_TAG to TokenSet.create(QuteElementTypesGenerated.WITH_END),

    QuteElementTypesGenerated.LET_SECTION to TokenSet.create(
      QuteElementTypesGenerated.LET_BRANCH, QuteElementTypesGenerated.LET_END_TAG),
    QuteElementTypesGenerated.LET_BRANCH to TokenSet.create(QuteElementTypesGenerated.LET_TAG),
    QuteElementTypesGenerated.LET_TAG to TokenSet.create(QuteElementTypesGenerated.LET_START),
    QuteElementTypesGenerated.LET_END_TAG to TokenSet.create(QuteElementTypesGenerated.LET_END),

    QuteElementTypesGenerated.SET_SECTION to TokenSet.create(
      QuteElementTypesGenerated.SET_BRANCH, QuteElementTypesGenerated.SET_END_TAG),
    QuteElementTypesGenerated.SET_BRANCH to TokenSet.create(QuteElementTypesGenerated.SET_TAG),
    QuteElementTypesGenerated.SET_TAG to TokenSet.create(QuteElementTypesGenerated.SET_START),
    QuteElementTypesGenerated.SET_END_TAG to TokenSet.create(QuteElementTypesGenerated.SET_END),

    QuteElementTypesGenerated.INCLUDE_SECTION to TokenSet.create(
      QuteElementTypesGenerated.INCLUDE_BRANCH, QuteElementTypesGenerated.INCLUDE_END_TAG),
    QuteElementTypesGenerated.INCLUDE_BRANCH to TokenSet.create(QuteElementTypesGenerated.INCLUDE_TAG),
    QuteElementTypesGenerated.INCLUDE_TAG to TokenSet.create(QuteElementTypesGenerated.INCLUDE_START),
    QuteElementTypesGenerated.INCLUDE_END_TAG to TokenSet.create(QuteElementTypesGenerated.INCLUDE_END),

    QuteElementTypesGenerated.INSERT_SECTION to TokenSet.create(
      QuteElementTypesGenerated.INSERT_BRANCH, QuteElementTypesGenerated.INSERT_END_TAG),
    QuteElementTypesGenerated.INSERT_BRANCH to TokenSet.create(QuteElementTypesGenerated.INSERT_TAG),
    QuteElementTypesGenerated.INSERT_TAG to TokenSet.create(QuteElementTypesGenerated.INSERT_START),
    QuteElementTypesGenerated.INSERT_END_TAG to TokenSet.create(QuteElementTypesGenerated.INSERT_END),

    QuteElementTypesGenerated.CUSTOM_SECTION to TokenSet.create(
      QuteElementTypesGenerated.CUSTOM_BRANCH, QuteElementTypesGenerated.CUSTOM_END_TAG),
    QuteElementTypesGenerated.CUSTOM_BRANCH to TokenSet.create(QuteElementTypesGenerated.CUSTOM_TAG),
    QuteElementTypesGenerated.CUSTOM_TAG to TokenSet.create(QuteElementTypesGenerated.CUSTOM_START),
    QuteElementTypesGenerated.CUSTOM_END_TAG to TokenSet.create(QuteElementTypesGenerated.CUSTOM_END)
  )
}
