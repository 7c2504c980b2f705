/*
 * Writes the caption for each reverse-engineering tree node before the checkbox base renderer's
 * hook runs. An attribute with a `joinTable` property renders as "to TABLE via join table NAME".
 * One with `joinColumns` renders as "from TABLE(columns)" and gets a tooltip naming the table and
 * foreign key. Any other node shows its name, bold unless it is a column node. Column nodes add a
 * grayed suffix when the attribute is mapsId or mandatory.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.util.annotation.JoinTable
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.msg.ReBundle
import com.intellij.ui.CheckboxTree
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTree

class DbColumnsCheckboxTreeCellRenderer : CheckboxTree.CheckboxTreeCellRenderer() {

  override fun customizeRenderer(
    tree: JTree?,
    value: Any?,
    selected: Boolean,
    expanded: Boolean,
    leaf: Boolean,
    row: Int,
    hasFocus: Boolean
  ) {
    // Non-reverse-engineering values return before `super` is called, so they get no caption from
    // this renderer.
    if (value !is ReverseEngineeringTreeNode) {
      return
    }

    val entityAttr = (value as? DbColumnTreeNode)?.attribute
    if (entityAttr != null) {
      // Both properties are read by key and cast leniently; a wrong type yields null. When both
      // are present, the join table branch wins.
      val joinTable = entityAttr.additionalProperties["joinTable"] as? JoinTable
      val joinColumnsHolder = entityAttr.additionalProperties["joinColumns"] as? ReverseEngineeringGenerator.JoinColumnsHolder

      when {
        joinTable != null -> {
          processIncomingAttr(entityAttr, joinTable)
        }

        joinColumnsHolder != null -> {
          processIncomingAttr(entityAttr, joinColumnsHolder)
        }

        else -> processSimpleCaption(value)
      }
    }
    else {
      processSimpleCaption(value)
    }

    super.customizeRenderer(tree, value, selected, expanded, leaf, row, hasFocus)
  }

  private fun processIncomingAttr(entityAttr: EntityAttributeModel, joinColumnsHolder: ReverseEngineeringGenerator.JoinColumnsHolder) {
    val attrType = entityAttr.type
    textRenderer.append(ReBundle.message("DbColumnsCheckboxTreeCellRenderer.from")).append(" ")
    // Falls back to "UNKNOWN_TABLE" when the attribute's type is not an `Entity` or its table is
    // null.
    val tableName = (attrType as? Entity)?.table ?: "UNKNOWN_TABLE"

    val joinColumnNames = joinColumnsHolder.convertToColumnNames()

    // For table "orders", the bold text is "orders(", then the converted column names, then ")".
    textRenderer.append("$tableName($joinColumnNames)", SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
    // Only this branch sets a tooltip; its arguments are the table name and the holder's
    // foreign-key name.
    toolTipText = ReBundle.message(
      "DbColumnsCheckboxTreeCellRenderer.incomingAttribute.tooltip",
      tableName,
      joinColumnsHolder.fkName
    )
  }

  private fun processIncomingAttr(entityAttr: EntityAttributeModel, joinTable: JoinTable) {
    val attrType = entityAttr.type
    // Uses the same "UNKNOWN_TABLE" fallback as the join-columns caption.
    val tableName = (attrType as? Entity)?.table ?: "UNKNOWN_TABLE"
    textRenderer.append(ReBundle.message("DbColumnsCheckboxTreeCellRenderer.to")).append(" ")
    textRenderer.append(tableName, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
    textRenderer.append(" ").append(ReBundle.message("DbColumnsCheckboxTreeCellRenderer.viaJoinTable")).append(" ")
    textRenderer.append(joinTable.name, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
  }

  private fun processSimpleCaption(value: ReverseEngineeringTreeNode) {
    // Column nodes use regular text, while every other node kind is bold.
    val attributes =
      if (value is DbColumnTreeNode)
        SimpleTextAttributes.REGULAR_ATTRIBUTES
      else
        SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES

    // A null name renders as an empty caption.
    textRenderer.append(value.name ?: "", attributes)

    val attribute = (value as? DbColumnTreeNode)?.attribute
    // The mapsId note takes precedence, so an attribute that is both mapsId and mandatory shows
    // only the association note.
    if (attribute != null && attribute.isMapsId) {
      textRenderer.append(" ")
        .append(
          ReBundle.message("DbColumnsCheckboxTreeCellRenderer.forAssociation"),
          SimpleTextAttributes.GRAYED_ATTRIBUTES
        )
    }
    else if (attribute != null && attribute.isMandatory) {
      textRenderer.append(" ")
        .append(
          ReBundle.message("DbColumnsCheckboxTreeCellRenderer.notNull"),
          SimpleTextAttributes.GRAYED_ATTRIBUTES
        )
    }
  }
}
