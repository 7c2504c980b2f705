/*
 * Renders each DiffScope entry as its text and, for SelectedEntities, appends a grayed count of
 * chosen files next to entitiesForPUCount.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JList

internal class MyRenderer(val entitiesForPUCount: Int) : ColoredListCellRenderer<DiffScope>() {

    override fun customizeCellRenderer(
        list: JList<out DiffScope>,
        value: DiffScope?,
        index: Int,
        selected: Boolean,
        hasFocus: Boolean
    ) {
        // A null value is shown as the text "null", because Kotlin's toString accepts a nullable
        // receiver.
        append(value.toString())

        if (value == DiffScope.SelectedEntities) {
            append(
                JpaModelBundle.message("diff.scope.count",
                    value.customScopeFiles.size, entitiesForPUCount),
                SimpleTextAttributes.GRAYED_ATTRIBUTES
            )
        }
    }
}
