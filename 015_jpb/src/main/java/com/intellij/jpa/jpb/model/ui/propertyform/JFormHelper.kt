package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.jpa.jpb.model.ui.addDocumentListener
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.EditorTextField
import com.intellij.ui.components.JBTextField
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.text.JTextComponent

/**
 * Fields bound to a property of a form's bean: a field shows the property's value, and an edit is written to the property
 * when the form's trigger commits (each edit runs triggerCommit, which commits).
 */
object JFormHelper {
    @JvmStatic
    fun createTextField(valueModel: FormValueModel, triggerChannel: FormTrigger, triggerCommit: Runnable): JBTextField {
        // A null value shows as an empty field.
        val field = JBTextField(valueModel.getValue()?.toString().orEmpty())
        // Writes only when the text differs from the property's current text, so a commit without
        // an edit leaves the bean and its listeners alone. What is written is always a String.
        triggerChannel.addCommitListener { if (field.text != valueModel.getValue()?.toString().orEmpty()) valueModel.setValue(field.text) }
        // Every change of the text runs triggerCommit, so each keystroke reaches the bean.
        field.addDocumentListener { triggerCommit.run() }
        return field
    }

    /** A combo box of the items; editable lets the user type a value of his own, enabled is its initial state. */
    @JvmStatic
    fun <T> createComboBox(
        valueModel: FormValueModel,
        items: List<T>,
        triggerChannel: FormTrigger,
        triggerCommit: Runnable,
        enabled: Boolean,
        editable: Boolean,
    ): ComboBox<T> {
        // The cast is unchecked: a property value of another type is not caught here.
        @Suppress("UNCHECKED_CAST")
        val comboBox = ComboBox<T>(CollectionComboBoxModel<T>(items, valueModel.getValue() as T?))
        comboBox.isEnabled = enabled
        comboBox.isEditable = editable
        // Compared with equals. In an editable box the selected item may be text the user typed
        // rather than one of the items.
        triggerChannel.addCommitListener { if (comboBox.selectedItem != valueModel.getValue()) valueModel.setValue(comboBox.selectedItem) }
        // Every action event of the box, a selection included, runs triggerCommit.
        comboBox.addActionListener { triggerCommit.run() }
        return comboBox
    }

    /** Shows the property's value in the component and writes each edit of it to the property, then runs triggerCommit. */
    @JvmStatic
    fun bindAndInit(component: JComponent, valueModel: FormValueModel, triggerCommit: Runnable) {
        val value = valueModel.getValue()
        // A TextFieldWithBrowseButton is bound through its inner text field. EditorTextField is
        // not a JTextComponent, so it needs its own branch.
        when (component) {
            is TextFieldWithBrowseButton -> bindAndInit(component.textField, valueModel, triggerCommit)
            is JTextComponent -> {
                // Set before the listener is added, so showing the value writes nothing back.
                component.text = value?.toString().orEmpty()
                // Unlike createTextField, each edit is written to the property at once instead of
                // waiting for the trigger's commit.
                component.addDocumentListener { valueModel.setValue(component.text); triggerCommit.run() }
            }
            is EditorTextField -> {
                component.text = value?.toString().orEmpty()
                component.addDocumentListener(object : com.intellij.openapi.editor.event.DocumentListener {
                    override fun documentChanged(event: com.intellij.openapi.editor.event.DocumentEvent) {
                        valueModel.setValue(component.text)
                        triggerCommit.run()
                    }
                })
            }
            is AbstractButton -> {
                // Only Boolean true selects the button; null or any other value leaves it
                // unselected.
                component.isSelected = value == true
                component.addActionListener { valueModel.setValue(component.isSelected); triggerCommit.run() }
            }
            is JComboBox<*> -> {
                // Set before the listener is added, so showing the value writes nothing back.
                component.selectedItem = value
                component.addActionListener { valueModel.setValue(component.selectedItem); triggerCommit.run() }
            }
            else -> error("No binding for ${component.javaClass.name}")
        }
    }
}
