package com.intellij.jpa.jpb.model.ui.entity

import com.intellij.openapi.ui.ComboBox
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.DefaultComboBoxModel
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.ListCellRenderer
import javax.swing.UIManager

/** A combo box of values in groups ("Default", "Custom"...): the group function names each value's group; groups keep their first order. */
class SGroupCombo<T>(private val groupOf: (T?) -> String) : ComboBox<SGroupCombo.ListItem<T>>(DefaultComboBoxModel()) {
    /** One value of the combo box and its group. */
    data class ListItem<T>(val value: T?, val group: String)

    fun addElements(values: Collection<T>) {
        val model = model as DefaultComboBoxModel<ListItem<T>>
        /**
         * Items already in the model are merged with the new ones, so a group keeps the place
         * where it was first seen.
         */
        val items = (0 until model.size).map { model.getElementAt(it) } + values.map { ListItem(it, groupOf(it)) }
        val groups = items.map { it.group }.distinct()
        model.removeAllElements()
        /**
         * sortedBy is stable: values stay in insertion order within a group, so A1, B1, A2 become
         * A1, A2, B1.
         */
        items.sortedBy { groups.indexOf(it.group) }.forEach { model.addElement(it) }
    }

    /** Selects the item of the value; null or an unknown value leaves nothing selected. */
    fun selectItem(value: T?) {
        // A null value never matches, not even an item whose value is null.
        selectedItem = (0 until itemCount).map { getItemAt(it) }.firstOrNull { value != null && it.value == value }
    }

    /** Draws each value; in the popup the combo box puts the group's name above the first value of each group. */
    var itemRenderer: ListCellRenderer<in ListItem<T>>? = null
        set(value) {
            field = value
            renderer = value?.let { GroupTitleRenderer(it) }
        }

    private class GroupTitleRenderer<T>(private val itemRenderer: ListCellRenderer<in ListItem<T>>) : ListCellRenderer<ListItem<T>> {
        override fun getListCellRendererComponent(
            list: JList<out ListItem<T>>, value: ListItem<T>?, index: Int, isSelected: Boolean, cellHasFocus: Boolean,
        ): Component {
            // Only the renderer's declared variance differs; the items passed in are the same.
            @Suppress("UNCHECKED_CAST")
            val item = (itemRenderer as ListCellRenderer<ListItem<T>?>).getListCellRendererComponent(list as JList<ListItem<T>?>, value, index, isSelected, cellHasFocus)
            // Index -1 is the combo box's own closed display, which gets no group title.
            if (index < 0 || value == null) return item
            val previous = if (index == 0) null else list.model.getElementAt(index - 1)
            // The title goes only above the first value of each group.
            if (previous != null && previous.group == value.group) return item
            return JPanel(BorderLayout()).apply {
                add(JLabel(value.group).apply { foreground = UIManager.getColor("Label.disabledForeground") }, BorderLayout.NORTH)
                add(item, BorderLayout.CENTER)
            }
        }
    }
}
