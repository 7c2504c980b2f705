package com.intellij.jpa.jpb.model.ui

import javax.swing.JComboBox

/** The selected item of the combo box as the type the caller expects; null when nothing or another type is selected. */
@Suppress("UNCHECKED_CAST")
fun <T> JComboBox<*>.getSelectedItemTyped(): T? = selectedItem as? T

/** Selects the item, as the type the caller has it. */
fun <T> JComboBox<*>.setSelectedItemTyped(item: T?) {
    // Any type is accepted here, and it is not checked against the combo box's items.
    selectedItem = item
}

