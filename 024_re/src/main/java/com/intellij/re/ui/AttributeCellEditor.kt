package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.re.ui.bulk.RelationPanel
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.SimpleListCellRenderer
import java.awt.Component
import javax.swing.AbstractCellEditor
import javax.swing.JTable
import javax.swing.table.TableCellEditor

/**
 * Chooses what a column maps to: a new attribute, whose name can be typed, or an attribute the entity inherits from its
 * parent. Choosing an inherited attribute maps the column onto it; typing a name maps the column to a new attribute.
 */
internal class AttributeCellEditor(
    private val item: DbColumnTreeNode,
    @Suppress("UNUSED_PARAMETER") project: Project,
    private val relationPanel: RelationPanel?,
) : AbstractCellEditor(), TableCellEditor {

    /**
     * Editable so a new attribute's name can be typed; items are either typed or offered Strings,
     * or EntityAttributes shown by their name.
     */
    private val comboBox = ComboBox<Any>().apply {
        isEditable = true
        renderer = SimpleListCellRenderer.create("") { (it as? EntityAttribute)?.name ?: it.toString() }
    }

    override fun getTableCellEditorComponent(table: JTable?, value: Any?, isSelected: Boolean, row: Int, column: Int): Component {
        val newAttributeName = item.attributeName ?: item.attribute.name
        val options = buildList<Any> {
            // An id column that matches a parent attribute gets no new-attribute option, so it can
            // only map onto the inherited one.
            if (!(item.attribute.isId && item.suitableParentAttribute != null)) newAttributeName?.let { add(it) }
            item.suitableParentAttribute?.let { add(it) }
            addAll(item.possibleParentAttributes.filter { it !== item.suitableParentAttribute })
        }
        // The cell's current value stays selected; with no value, the first option is chosen.
        comboBox.model = CollectionComboBoxModel(options, value ?: options.firstOrNull())
        return comboBox
    }

    override fun getCellEditorValue(): Any? = comboBox.selectedItem

    override fun stopCellEditing(): Boolean {
        // A typed or offered name only drops the inherited attribute here; the name itself leaves
        // through getCellEditorValue.
        when (val chosen = comboBox.selectedItem) {
            is EntityAttribute -> {
                item.suitableParentAttribute = chosen
                item.attributeName = chosen.name
            }
            is String -> item.suitableParentAttribute = null
        }
        // Repainted so the other rows and fields of the panel show the changed mapping.
        relationPanel?.repaint()
        return super.stopCellEditing()
    }
}
