package com.intellij.jpa.jpb.model.ui.renderer

import com.intellij.psi.util.ClassUtil
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

/** Shows a Java type by its simple name with its package greyed: "java.time.Instant" as "Instant java.time". */
open class JavaTypeCellRender : ColoredTableCellRenderer() {
    override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
        // Null and blank values render nothing.
        val fqn = value?.toString()?.takeIf { it.isNotBlank() } ?: return
        append(ClassUtil.extractClassName(fqn))
        // A class in the default package has no package part, so only its name shows.
        ClassUtil.extractPackageName(fqn).takeIf { it.isNotEmpty() }?.let { append(" $it", SimpleTextAttributes.GRAYED_ATTRIBUTES) }
    }
}
