/*
 * Shows the constants of an enum class as mutually exclusive radio buttons on mainPanel and keeps
 * the selection in step with a FormValueModel in both directions. getItemsMap builds the buttons,
 * and initMainPanel puts them in one ButtonGroup and onto the panel. A selected button writes
 * through valueSetter, and a model change selects the matching button. setItems detaches the old
 * buttons and rebuilds the panel itself.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.ui.propertyform.FormValueModel
import com.intellij.ui.components.JBPanel
import com.intellij.ui.components.JBRadioButton
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout
import java.awt.event.ItemEvent
import java.util.EnumSet
import javax.swing.ButtonGroup

/**
 * Panel field for selecting enum values as radio buttons.
 *
 * nullValue - text rendered for a null value.
 * valueSetter - function to set current value to form value model.
 * renderer - function renders enum value to a string.
 */
open class EnumGroupField<T : Enum<T>>(
    val enumClass: Class<T>,
    val valueModel: FormValueModel,
    layout: MigLayout = MigLayout(LC().insets("0px"))
) : JBPanel<EnumGroupField<T>>(layout) {
    var nullValue = ""
    var renderer: (T?) -> String = { it?.toString() ?: nullValue }
    var valueSetter: (FormValueModel, T?) -> Unit = { model, enum -> model.setValue(enum) }
    var isSelectedPredicate: (T?, FormValueModel) -> Boolean = { e, model -> model.getValue() == e }
    var mainPanel = JBPanel<EnumGroupField<T>>(MigLayout(LC().insets("0px")))

    /**
     * Built during construction, so only the default renderer and predicates declared above shape
     * these buttons. Later changes to them take effect at the next setItems. Keys are enum values
     * and values are their buttons.
     */
    protected var componentsToEntries = getItemsMap(EnumSet.allOf(enumClass))

    init {
        initMainPanel()
        add(mainPanel, CC().spanX().growX().pushX())
        valueModel.addModelValueChangeListener {
            // A value with no button, including null, leaves the current selection unchanged.
            setSelectedValue(valueModel.getValue() as T?)
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        mainPanel.isEnabled = isEnabled
        componentsToEntries.values.forEach { it.isEnabled = isEnabled }
    }

    fun setVisible(enumValue: T?, aFlag: Boolean) {
        componentsToEntries[enumValue]?.isVisible = aFlag
    }

    open fun getItemsMap(items: Collection<T>) = items.associateWith { entry ->
        JBRadioButton(renderer(entry)).apply {
            addItemListener {
                // Only the SELECTED half of a switch writes, so the button being deselected pushes
                // no value.
                if (it.stateChange == ItemEvent.SELECTED) {
                    valueSetter(valueModel, entry)
                }
            }
            // Several buttons may start selected here. When ButtonGroup.add receives a selected
            // button while the group already has one, it clears the newcomer.
            isSelected = isSelectedPredicate(entry, valueModel)
        }
    }

    open fun setItems(items: List<T>, selectFirst: Boolean = false) {
        componentsToEntries.values.forEach {
            it.parent.remove(it)
        }
        componentsToEntries = getItemsMap(items)
        initMainPanel(selectFirst)
    }

    fun getSelectedValue(): T? {
        // Null when no button is selected, for example after setItems with an empty list.
        return componentsToEntries.entries.firstOrNull { it.value.isSelected }?.key
    }

    fun setSelectedValue(value: T?) {
        componentsToEntries[value]?.isSelected = true
    }

    fun initMainPanel(selectFirst: Boolean = false) {
        mainPanel.removeAll()
        val group = ButtonGroup()
        var selectedExists = false
        for (button in componentsToEntries.values) {
            addButton(button, group, mainPanel)
            if (button.isSelected) {
                selectedExists = true
            }
        }

        // Reads as selectFirst || (!selectedExists && value == null). For example, if the model
        // holds null, the default predicate matches no button, so the first constant is selected
        // and its listener writes it into the model.
        if (selectFirst || !selectedExists && valueModel.getValue() == null) {
            componentsToEntries.values.firstOrNull()?.isSelected = true
        }
        mainPanel.revalidate()
        mainPanel.repaint()
    }

    open fun addButton(button: JBRadioButton, group: ButtonGroup, panel: JBPanel<EnumGroupField<T>>) {
        group.add(button)
        mainPanel.add(button)
    }
}
