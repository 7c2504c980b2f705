/*
 * Wraps a combo box of ORM units with an optional edit button, filling it from the project's units
 * provider. Call init after construction: it adds the edit action only when the provider allows
 * changing units (otherwise it hides the button), loads the items and sets the renderer. A reload
 * keeps the selection by matching the old unit's name, and an edit reloads the list when the
 * provider calls back.
 */
package com.intellij.liquibase.common

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.selectedItemTyped
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes

import java.awt.event.ActionEvent
import java.awt.event.ActionListener

import javax.swing.JList

class PersistenceUnitField(val project: Project) : ComponentWithBrowseButton<ComboBox<OrmUnit>>(ComboBox<OrmUnit>(), null) {
    private val actionIds = mutableSetOf<String>()
    /**
     * The non-null assertion throws if the project has no units provider, so construction fails
     * there.
     */
    private val ormUnitsProvider = OrmUnitsProvider.getForProject(project)!!

    val field: ComboBox<OrmUnit>
        get() = childComponent

    fun init() {
        if (ormUnitsProvider.isUnitsModifiable) {
            addAction(EditSelectedPersistenceUnitAction())
            buttonIcon = AllIcons.Actions.Edit
        } else {
            isButtonVisible = false
        }
        updatePersistenceUnitItems()
        field.renderer = PersistentUnitRenderer()
    }

    fun selectByPersistenceName(persistenceUnitName: String?) {
        selectPersistenceUnit { it.name == persistenceUnitName }
    }

    private inline fun selectPersistenceUnit(predicate: (OrmUnit) -> Boolean) {
        for (i in 0 until field.itemCount) {
            val persistenceUnit = field.getItemAt(i) ?: continue
            // There is no break, so each matching unit is selected in turn and the last match
            // stays selected.
            if (predicate(persistenceUnit)) {
                val currSelectedItem = field.selectedItemTyped
                // clear the selection first so the same item is selected anew
                if (currSelectedItem == persistenceUnit) {
                    field.selectedItem = null
                }
                field.selectedItemTyped = persistenceUnit
            }
        }
    }

    val isSelectedPersistenceUnitEmpty: Boolean
        get() = this.field.selectedItemTyped?.entities?.isEmpty() ?: true

    val persistenceUnitName: String?
        get() = this.field.selectedItemTyped?.name

    /**
     * Listeners given here go to the combo box and hear selection changes, while addAction
     * attaches to the browse button.
     */
    override fun addActionListener(listener: ActionListener?) {
        field.addActionListener(listener)
    }

    fun addAction(actionListener: ActionListener) {
        super.addActionListener(actionListener)
        actionIds.add(actionListener.javaClass.name + actionListener.hashCode())
    }

    fun updatePersistenceUnitItems() {
        val lastSelectedItem = field.selectedItemTyped?.name
        field.removeAllItems()
        for (unit in ormUnitsProvider.getUnits(project)) {
            field.addItem(unit)
        }
        // If no unit has the old name, the selection stays wherever refilling the combo box left
        // it.
        selectByPersistenceName(lastSelectedItem)
    }

    inner class EditSelectedPersistenceUnitAction : ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            // With no selection there is nothing to edit, so the click does nothing.
            val selectedUnit = field.selectedItemTyped ?: return
            ormUnitsProvider.modifyUnit(selectedUnit) {
                updatePersistenceUnitItems()
            }
        }
    }

    private class PersistentUnitRenderer : ColoredListCellRenderer<OrmUnit>() {
        override fun customizeCellRenderer(list: JList<out OrmUnit>, value: OrmUnit?, index: Int, selected: Boolean, hasFocus: Boolean) {
            if (value == null) return
            append(value.presentableName)
            // The description shows grayed after a space, as in "name module". With a null
            // description only the name is shown.
            val moduleName = value.description ?: return

            append(" ")
            append(moduleName, SimpleTextAttributes.GRAYED_ATTRIBUTES)
        }
    }
}
