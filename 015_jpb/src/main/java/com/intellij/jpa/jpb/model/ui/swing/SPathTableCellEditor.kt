package com.intellij.jpa.jpb.model.ui.swing

import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBTextField
import java.awt.Component
import javax.swing.DefaultCellEditor
import javax.swing.JTable

/**
 * Edits a package or path cell as text; with allowEmpty false an empty text does not end the edit.
 * The cell's value may be a StudioTable.ValueWrapper, whose value is edited.
 */
class SPathTableCellEditor(val project: Project, private val allowEmpty: Boolean) : DefaultCellEditor(JBTextField()) {
    override fun getTableCellEditorComponent(table: JTable, value: Any?, isSelected: Boolean, row: Int, column: Int): Component {
        // A ValueWrapper is unwrapped, so its value rather than the wrapper is edited.
        val text = (value as? StudioTable.ValueWrapper<*>)?.value ?: value
        // Null is edited as an empty text.
        return super.getTableCellEditorComponent(table, text?.toString().orEmpty(), isSelected, row, column)
    }

    override fun stopCellEditing(): Boolean {
        // With allowEmpty false, blank text (spaces only, too) keeps the editor open.
        if (!allowEmpty && (cellEditorValue as? String).isNullOrBlank()) return false
        return super.stopCellEditing()
    }
}
