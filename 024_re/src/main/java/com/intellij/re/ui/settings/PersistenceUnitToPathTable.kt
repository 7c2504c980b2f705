package com.intellij.re.ui.settings

import com.intellij.jpa.jpb.model.config.PersistenceUnit
import com.intellij.jpa.jpb.model.ui.swing.StudioTable
import com.intellij.openapi.project.Project
import java.awt.event.ActionEvent
import java.awt.event.ActionListener

/** The persistence units and the constants class of each, for constants generated one class per unit. */
class PersistenceUnitToPathTable(val project: Project) :
    StudioTable<PersistenceUnitToPathTableModel, StudioTable.ValueWrapper<PersistenceUnit>>(PersistenceUnitToPathTableModel()) {

    fun getItems(): List<PersistenceUnit> = model.data.map { it.value }

    fun setItems(units: List<PersistenceUnit>) {
        // Rows are removed from the end, so no index shifts while clearing.
        while (model.rowCount > 0) model.removeRow(model.rowCount - 1)
        units.forEach { model.addRow(ValueWrapper(it)) }
    }

    /** Tells the listener about every change of the rows. */
    fun addModificationListener(listener: ActionListener) {
        // Also fires for each row that setItems removes or adds, so loading items counts as a
        // modification.
        model.addTableModelListener { listener.actionPerformed(ActionEvent(this, ActionEvent.ACTION_PERFORMED, "modified")) }
    }
}
