package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

/** Shows a column's attribute: a new attribute by its name, an attribute of the parent entity by its name and "(inherited)". */
internal class AttributeCellRenderer : ColoredTableCellRenderer() {
    override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
        when (value) {
            is EntityAttribute -> {
                append(value.name ?: "")
                // Marked inherited only when it is the very instance the column maps onto; outside
                // a DbColumnsTable it is never marked.
                if ((table as? DbColumnsTable)?.getDbColumn(row)?.suitableParentAttribute === value) {
                    append(" (inherited)", SimpleTextAttributes.GRAYED_ATTRIBUTES)
                }
            }
            null -> Unit
            else -> append(value.toString())
        }
    }
}
