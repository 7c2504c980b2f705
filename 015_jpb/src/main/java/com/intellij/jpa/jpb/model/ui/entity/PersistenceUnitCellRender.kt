package com.intellij.jpa.jpb.model.ui.entity

import com.intellij.jpa.jpb.model.ui.swing.StudioTable
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

/** Shows a package of a persistence unit; a package that does not exist in the project is shown in red. */
class PersistenceUnitCellRender(private val project: Project) : ColoredTableCellRenderer() {
    override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
        // A ValueWrapper is unwrapped to its value; a null cell draws nothing.
        val packageName = ((value as? StudioTable.ValueWrapper<*>)?.value ?: value)?.toString() ?: return
        // The package is looked up on every repaint of the cell.
        val exists = JavaPsiFacade.getInstance(project).findPackage(packageName) != null
        append(packageName, if (exists) SimpleTextAttributes.REGULAR_ATTRIBUTES else SimpleTextAttributes.ERROR_ATTRIBUTES)
    }
}
