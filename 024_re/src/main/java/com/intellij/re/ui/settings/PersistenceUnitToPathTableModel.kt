/*
 * A table model with two editable columns over wrapped persistence units: the first reads and
 * replaces the whole unit in the wrapper, and the second reads and writes the unit's constantClass
 * string.
 */
package com.intellij.re.ui.settings

import com.intellij.jpa.jpb.model.config.PersistenceUnit
import com.intellij.jpa.jpb.model.ui.swing.JpbAbstractTableModel
import com.intellij.jpa.jpb.model.ui.swing.StudioTable
import com.intellij.re.msg.ReBundle

class PersistenceUnitToPathTableModel : JpbAbstractTableModel<StudioTable.ValueWrapper<PersistenceUnit>>() {
    init {
        // Runs the base model's init as part of construction.
        init()
    }

    override fun createColumnMetaInfo(): List<ColumnMetaInfo<StudioTable.ValueWrapper<PersistenceUnit>, *>> =
        mutableListOf(
            EditableColumnMetaInfo(ReBundle.message("column.name.persistence.unit"),
                { it.value },
                StudioTable.ValueWrapper<PersistenceUnit>::setValue,
                PersistenceUnit::class.java),
            EditableColumnMetaInfo(ReBundle.message("column.name.class"),
                { p -> p.value.constantClass },
                { p, v -> p.value.constantClass = v },
                String::class.java)
        )
}
