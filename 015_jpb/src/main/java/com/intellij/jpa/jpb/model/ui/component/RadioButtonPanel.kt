/*
 * Turns a list of values into one group of mutually exclusive radio buttons, each labelled by the
 * renderer, and tells registered listeners when the selection changes. The buttons live in an
 * inner panel that is rebuilt whenever the items are replaced, while a value-to-button map is the
 * one source for lookups, selection and enabling. The first item starts selected, and a
 * replacement list keeps the old choice when that value is still present.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.ui.components.JBPanel
import com.intellij.ui.components.JBRadioButton
import com.intellij.util.EventDispatcher
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout
import java.awt.event.ItemEvent
import java.util.EventListener
import javax.swing.ButtonGroup

/**
 * Panel with radio buttons group
 */
open class RadioButtonPanel<T> constructor(
    items: List<T> = emptyList(),
    val renderer: (T) -> String = { it.toString() }
) : JBPanel<RadioButtonPanel<T>>(MigLayout(LC().insets("0px"))) {

    var mainPanel: JBPanel<RadioButtonPanel<T>> = JBPanel(MigLayout(LC().insets("0px")))

    // This map is built before init runs, since initMainPanel reads it; associateWith keeps list
    // order, and for duplicate values only the last button is kept.
    protected var componentsToEntries = getItemsMap(items)
    private val dispatcher = EventDispatcher.create(SelectionChangedListener::class.java)

    init {
        initMainPanel()
        add(mainPanel, CC().spanX().growX().pushX())
        componentsToEntries.entries.firstOrNull()?.value?.isSelected = true
    }

    fun getSelectedItem(): T? {
        return componentsToEntries.entries.firstOrNull { it.value.isSelected }?.key
    }

    fun setSelectedItem(value: T?) {
        // A value not in the map, null included, is ignored and the current choice stays.
        val button = componentsToEntries[value]

        if (button != null) {
            button.isSelected = true
        }
    }

    fun setItems(items: List<T>) {
        // This is read before the map is swapped, because the selection is found through the old
        // buttons.
        val oldSelection = getSelectedItem()
        componentsToEntries = getItemsMap(items)
        initMainPanel()
        // Example: with items [A, B] and B selected, setItems([B, C]) reselects B, while
        // setItems([C, D]) falls back to C.
        if (componentsToEntries.containsKey(oldSelection)) {
            setSelectedItem(oldSelection)
        } else {
            componentsToEntries.entries.firstOrNull()?.value?.isSelected = true
        }
    }

    fun getItems(): Set<T> {
        return componentsToEntries.keys
    }

    fun getRadioButtons(): Collection<JBRadioButton> {
        return componentsToEntries.values
    }

    fun addSelectionChangedListener(selectionChangedListener: SelectionChangedListener) {
        dispatcher.addListener(selectionChangedListener)
    }

    // The superclass is not called, so the outer panel's own enabled flag stays as it was.
    override fun setEnabled(enabled: Boolean) {
        mainPanel.isEnabled = enabled
        componentsToEntries.values.forEach { it.isEnabled = enabled }
    }

    protected open fun addButton(button: JBRadioButton, group: ButtonGroup) {
        group.add(button)
        mainPanel.add(button)
    }

    private fun initMainPanel() {
        mainPanel.removeAll()
        // A fresh group is made on each rebuild, so the new buttons are not tied to the discarded
        // ones.
        val group = ButtonGroup()
        componentsToEntries.values.forEach { addButton(it, group) }
        mainPanel.revalidate()
        mainPanel.repaint()
    }

    private fun getItemsMap(items: Collection<T>): Map<T, JBRadioButton> {
        return items.associateWith { entry ->
            JBRadioButton(renderer(entry)).apply {
                addItemListener { e ->
                    if (e.stateChange == ItemEvent.SELECTED) {
                        selectionChanged(e)
                    }
                }
            }
        }
    }

    private fun selectionChanged(it: ItemEvent) {
        dispatcher.multicaster.selectionChanged(it, getSelectedItem())
    }

    interface SelectionChangedListener : EventListener {
        fun selectionChanged(itemEvent: ItemEvent, selectedValue: Any?)
    }
}
