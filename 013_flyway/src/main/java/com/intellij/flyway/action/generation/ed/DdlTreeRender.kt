package com.intellij.flyway.action.generation.ed

import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.DefaultChangeLogTreeCellRender
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode

/** Renders the DDL preview tree: the script in bold by its file name, its changes as the migration preview does. */
class DdlTreeRender : DefaultChangeLogTreeCellRender() {
  override fun customizeCellRenderer(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int,
                                     hasFocus: Boolean) {
    val userObject = (value as? DefaultMutableTreeNode)?.userObject
    // A changelog node shows its file name in bold with the changelog icon and returns early;
    // every other node goes to the base renderer.
    if (userObject is ChangeLogModel) {
      append(userObject.fileName, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
      icon = JpaIcons.Changelog
      return
    }
    super.customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus)
  }

  /**
   * The location text is the tag name split at its camel-case humps.
   */
  override fun getLocationString(tagName: String): String = JpaUtils.separateByCamelCase(tagName)
}
