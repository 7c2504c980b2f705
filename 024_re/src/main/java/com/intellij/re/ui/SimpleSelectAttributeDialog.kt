/*
 * Abstract modal dialog that shows allAttributes as a checkbox list, with the items in
 * selectedIdAttributes checked in advance, and returns whichever items are checked. Subclasses
 * supply each label through getAttributeName.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.CheckBoxList
import com.intellij.ui.ListSpeedSearch
import com.intellij.ui.ScrollPaneFactory
import javax.swing.JCheckBox
import javax.swing.JComponent

/**
 * Utility's class for Select dialog.
 *
 * @param T instance set chose by user.
 * @param allAttributes all values for select.
 * @param selectedIdAttributes pre-selected values.
 * @param dialogTitle Dialog Title.
 */
abstract class SimpleSelectAttributeDialog<T>(
        project: Project,
        private val allAttributes: Collection<T>,
        private val selectedIdAttributes: Collection<T>,
        @NlsContexts.DialogTitle dialogTitle: String,
) : HDialogWrapper(project) {

    /**
     * This is assigned only in createCenterPanel, so getSelectedAttributes or focus lookup before
     * the panel is built throws for an uninitialized lateinit.
     */
    private lateinit var columnList: CheckBoxList<T>

    init {
        title = dialogTitle
        init()
    }

    fun getSelectedAttributes(): List<T> {
        // Indices are walked so the result follows the order of allAttributes, and mapNotNull
        // drops null items.
        return (0 until columnList.itemsCount)
                .filter { columnList.isItemSelected(it) }
                .mapNotNull { columnList.getItemAt(it) }
    }

    override fun createCenterPanel(): JComponent {
        columnList = CheckBoxList()

        // Speed search filters on the checkbox label, which is the getAttributeName text.
        ListSpeedSearch.installOn(columnList) { (it as JCheckBox).text }
        for (ea in allAttributes) {
            // Pre-selection uses contains on the collection, so it depends on T's equality.
            columnList.addItem(ea, getAttributeName(ea), selectedIdAttributes.contains(ea))
        }
        return ScrollPaneFactory.createScrollPane(columnList)
    }

    @NlsContexts.Checkbox
    abstract fun getAttributeName(attribute: T): String

    override fun getPreferredFocusedComponent(): JComponent = columnList
}
