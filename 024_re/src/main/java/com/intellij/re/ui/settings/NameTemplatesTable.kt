package com.intellij.re.ui.settings

import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.re.msg.ReBundle
import com.intellij.ui.table.JBTable
import javax.swing.table.DefaultTableModel

/** The name templates of the entity declaration settings: what is named, and the template of its name (editable). */
class NameTemplatesTable : JBTable(DefaultTableModel(arrayOf<Any>(ReBundle.message("column.name.name"), ReBundle.message("column.name.template")), 0)) {
    private var loaded: Map<String, String> = emptyMap()

    private val tableModel: DefaultTableModel
        get() = model as DefaultTableModel

    /**
     * Read from the rows on every call; if a name repeats, the last row's template wins.
     */
    private val templates: Map<String, String>
        get() = (0 until tableModel.rowCount).associate { tableModel.getValueAt(it, 0).toString() to tableModel.getValueAt(it, 1).toString() }

    /**
     * Only the template is editable; the names are fixed.
     */
    override fun isCellEditable(row: Int, column: Int): Boolean = column == 1

    fun loadFromState(state: ProjectState) {
        // A copy kept in load order, so isModified compares against what was loaded.
        loaded = LinkedHashMap(state.nameTemplates)
        tableModel.rowCount = 0
        loaded.forEach { (name, template) -> tableModel.addRow(arrayOf<Any>(name, template)) }
    }

    fun saveState(state: ProjectState) {
        // An open edit is committed first, or its typed value would be lost.
        if (isEditing) cellEditor.stopCellEditing()
        state.nameTemplates = LinkedHashMap(templates)
    }

    /**
     * Map equality ignores row order.
     */
    fun isModified(): Boolean = templates != loaded
}
