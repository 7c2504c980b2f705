/*
 * Defines the "Attribute" column of a tree table whose editable rows are DbColumnTreeNode items;
 * any other node shows nothing and cannot be edited. A cell shows the chosen parent attribute,
 * else the typed name, else the node's attribute. When a column has exactly one possible target,
 * the cell is a plain text field for typing a name. Otherwise AttributeCellEditor offers the
 * choices.
 */
package com.intellij.re.ui

import com.intellij.openapi.project.Project
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.bulk.RelationPanel
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.ColumnInfo

import javax.swing.DefaultCellEditor
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

class AttributeInfo(val project: Project, private val relationPanel: RelationPanel?) :
    ColumnInfo<DefaultMutableTreeNode, Any?>(ReBundle.message("column.name.attribute")) {

    override fun valueOf(item: DefaultMutableTreeNode?): Any? {
        return if (item is DbColumnTreeNode) {
            item.suitableParentAttribute ?: item.attributeName ?: item.attribute
        } else {
            null
        }
    }

    override fun isCellEditable(item: DefaultMutableTreeNode?): Boolean {
        val node = item as? DbColumnTreeNode ?: return false
        // Cells are locked for disabled or IdClass rows, and for a single-option row that already
        // has a parent attribute.
        return node.isEnabled && (!isSingleSelectionOption(node) || node.suitableParentAttribute == null) && node.attrMappingType != AttrMappingType.IdClass
    }

    override fun getEditor(item: DefaultMutableTreeNode?): TableCellEditor? {
        return if (item is DbColumnTreeNode) {
            if (item.suitableParentAttribute == null && isSingleSelectionOption(item)) {
                // A single click opens the text field at once.
                DefaultCellEditor(JBTextField()).apply { clickCountToStart = 1 }
            } else {
                AttributeCellEditor(item, project, relationPanel)
            }
        } else {
            null
        }
    }

    private fun isSingleSelectionOption(item: DbColumnTreeNode?): Boolean {
        return if (item == null) {
            false
        } else {
            // The count starts at 1 for creating a new attribute, but an id column that already
            // has a parent attribute gets no such option.
            var newAttr = 1
            if (item.attribute.isId && item.suitableParentAttribute != null) {
                newAttr--
            }
            val possibleParentAttributes = item.possibleParentAttributes
            // A non-id column with no parent and no candidates gives 1+0+0=1, so it is
            // single-option. A non-id column with a parent gives 1+0+1=2, so it is not.
            val count = newAttr + possibleParentAttributes.size + (if (item.suitableParentAttribute != null) 1 else 0)
            count == 1
        }
    }

    override fun getRenderer(item: DefaultMutableTreeNode?): TableCellRenderer? {
        return if (item is DbColumnTreeNode) AttributeCellRenderer() else null
    }

    override fun setValue(item: DefaultMutableTreeNode, value: Any?) {
        // Only typed text renames the attribute; values of any other type are ignored here.
        if (value is String) {
            (item as? DbColumnTreeNode)?.attributeName = value
        }
    }
}
