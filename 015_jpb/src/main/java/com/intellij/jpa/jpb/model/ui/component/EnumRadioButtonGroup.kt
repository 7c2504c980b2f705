package com.intellij.jpa.jpb.model.ui.component

import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.ui.components.panels.VerticalLayout
import java.awt.event.ItemEvent
import java.util.EnumSet
import javax.swing.ButtonGroup
import javax.swing.JPanel

/**
 * Lays out radio buttons for an enum's constants minus excludeValues, with one ButtonGroup keeping
 * them exclusive. Each newly selected value is passed to itemSelectedListener, and no button
 * starts selected.
 */
open class EnumRadioButtonGroup<T : Enum<T>>(
    val enumClass: Class<T>,
    horizontal: Boolean = true,
    excludeValues: Set<T> = emptySet()
) : JPanel(
    if (horizontal) HorizontalLayout(4)
    else VerticalLayout(4)
) {
    var componentsToEntries = getItemsMap(EnumSet.allOf(enumClass).filter { it !in excludeValues })
    /**
     * Reads the first selected button's key. Assigning null or an excluded value does nothing.
     */
    var selectedValue: T?
        get() = componentsToEntries.entries.firstOrNull { it.value.isSelected }?.key
        set(value) {
            componentsToEntries[value]?.isSelected = true
        }

    /**
     * Does nothing until it is replaced. It is read when an event fires, so assigning it after
     * construction is enough.
     */
    var itemSelectedListener: (T) -> Unit = {

    }

    init {
        val group = ButtonGroup()
        for (button in componentsToEntries.values) {
            addButton(button, group)
        }
    }

    private fun getItemsMap(items: Collection<T>) = items.associateWith { entry ->
        JBRadioButton(renderItem(entry)).apply {
            addItemListener {
                if (it.stateChange == ItemEvent.SELECTED) {
                    itemSelectedListener(entry)
                }
            }
        }
    }

    /**
     * Called during construction from getItemsMap, before subclass fields are initialized.
     */
    protected open fun renderItem(item: T?): String {
        return item?.toString() ?: ""
    }

    private fun addButton(button: JBRadioButton, group: ButtonGroup) {
        group.add(button)
        add(button)
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        componentsToEntries.values.forEach { it.isEnabled = isEnabled }
    }
}
