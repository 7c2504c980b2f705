package com.intellij.liquibase.common.gui

import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.common.config.LiquibaseChange
import com.intellij.liquibase.common.config.LiquibaseChangesConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.icons.AllIcons
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode

/**
 * Renders the preview tree: changelogs by file name, change sets by id, changes by tag with their
 * icon, danger level color and, greyed, where they go.
 */
open class DefaultChangeLogTreeCellRender : ColoredTreeCellRenderer() {
  override fun customizeCellRenderer(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean) {
    when (val userObject = (value as? DefaultMutableTreeNode)?.userObject) {
      is ChangeLogModel -> {
        icon = AllIcons.FileTypes.Xml
        append(userObject.fileName)
      }
      is ChangeSetModel -> append(userObject.id)
      is ChangeModel -> {
        val tagName = userObject.tagName ?: ""
        icon = LiquibaseConstant.getIconByTag(tagName)
        // Safe changes use the regular style; others are drawn in their danger level's color.
        val attributes = if (userObject.dangerLevel == LiquibaseChange.DangerLevel.SAFE) SimpleTextAttributes.REGULAR_ATTRIBUTES
        else SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, userObject.dangerLevel.color)
        append(tagName, attributes)
        // A change with a tableName attribute shows the table after the tag.
        userObject.xmlTag?.getAttributeValue("tableName")?.let { append(" $it", SimpleTextAttributes.REGULAR_ATTRIBUTES) }
        // For a tag with no default location only a space is appended.
        append(" " + getLocationString(tagName), SimpleTextAttributes.GRAYED_ATTRIBUTES)
      }
      // A node without a user object draws nothing.
      null -> Unit
      else -> append(userObject.toString())
    }
  }

  /** Where the settings put changes of the tag, e.g. "Primary changelog". */
  open fun getLocationString(tagName: String): String {
    // The location comes from the default change list, not from the project's settings.
    val location = LiquibaseChangesConfig.DEFAULT_LIQUIBASE_CHANGES.firstOrNull { it.name == tagName }?.location ?: return ""
    return LiquibaseResourceBundle.message(location.labelKey)
  }
}
