package com.intellij.liquibase.common.gui

import com.intellij.liquibase.common.config.LiquibaseChange
import com.intellij.psi.xml.XmlTag

/** One change of a previewed changelog: its tag, as addColumn or createTable, and how dangerous it is. */
open class ChangeModel(val xmlTag: XmlTag?, val dangerLevel: LiquibaseChange.DangerLevel = LiquibaseChange.DangerLevel.SAFE) {
  /**
   * Empty when there is no tag, which is then also what the tree shows.
   */
  val tagName: String
    get() = xmlTag?.localName ?: ""

  override fun toString(): String = tagName
}
