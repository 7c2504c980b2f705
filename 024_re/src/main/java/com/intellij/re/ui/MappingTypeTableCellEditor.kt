/*
 * Edits the mapping-type cell of a columns table with a combo box whose choices depend on the
 * row's attribute: its cardinality, mapping type, join columns, and id, embedded and collection
 * flags. getTableCellEditorComponent rebuilds the combo model for each edit and remembers the
 * table. Picking an item then rewrites javaType on dbColumn and repaints that table. dbColumn is
 * never assigned here, so a selection changes nothing until other code sets it. Closing or
 * cancelling the popup ends editing through cancelCellEditing.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.PopupMenuListenerAdapter
import java.awt.Component
import java.awt.event.ItemEvent
import javax.swing.DefaultCellEditor
import javax.swing.JComboBox
import javax.swing.JTable
import javax.swing.event.PopupMenuEvent

internal class MappingTypeTableCellEditor(val entityPackageName: String) : DefaultCellEditor(
    JComboBox<AttrMappingType>(CollectionComboBoxModel<AttrMappingType?>(emptyList()))
) {
    /**
     * DefaultCellEditor keeps the combo box passed to its constructor as component, and the cast
     * gets it back with nullable items.
     */
    private val comboBox: JComboBox<AttrMappingType?> = component as JComboBox<AttrMappingType?>
    var dbColumn: DbColumnTreeNode? = null
    var table: JTable? = null

    init {
        comboBox.addPopupMenuListener(object : PopupMenuListenerAdapter() {
            override fun popupMenuWillBecomeInvisible(e: PopupMenuEvent) = cancelCellEditing()

            override fun popupMenuCanceled(e: PopupMenuEvent) = cancelCellEditing()
        })
        comboBox.addItemListener {
            // Deselection events are ignored, while the selection set in
            // getTableCellEditorComponent also arrives here.
            if (it.stateChange == ItemEvent.SELECTED) {
                updateJavaTypeValue()
            }
        }
    }

    private fun updateJavaTypeValue() {
        val selectedColumn = dbColumn ?: return
        val attribute = selectedColumn.attribute

        val prevType = selectedColumn.attrMappingType
        val selectedType = comboBox.selectedItem as? AttrMappingType ?: return
        // javaType stays as it is when the type is unchanged, when the column had no type yet, or
        // when both the old and new types are associations.
        if (prevType != selectedType && prevType != null && !(prevType.isAssociation && selectedType.isAssociation)) {
            val attrType = attribute.type
            val fqn = when {
                selectedType === AttrMappingType.Basic -> {
                    // Entity attributes take their id attribute's type, or null when there is no
                    // id; enums take Integer when stored ORDINAL and String otherwise.
                    when (attrType) {
                        is Entity -> attrType.idAttributeOrNull?.type?.fqn
                        is EnumType -> if (attribute.enumType == EntityAttribute.EnumType.ORDINAL) Datatypes.BasicDatatype.Integer.fqn else Datatypes.BasicDatatype.String.fqn
                        else -> attrType.fqn
                    }
                }
                selectedType === AttrMappingType.Enum -> {
                    // Enum class is named after the attribute, with a "Type" suffix, in the entity package
                    val capitalizedName = StringUtil.capitalize(attribute.name)
                    // For attribute status in package a.b this gives a.b.StatusType, and orderType
                    // gives a.b.OrderType with no second suffix.
                    entityPackageName + '.' + (if (capitalizedName.endsWith("Type")) capitalizedName else capitalizedName + "Type")
                }
                (selectedType === AttrMappingType.ManyToOne || selectedType === AttrMappingType.OneToOne) && attrType is Entity ->
                    attrType.fqn
                // Composite ids keep their current javaType, and any type not matched above clears
                // it to null.
                selectedType.isCompositeId -> selectedColumn.javaType
                else -> null
            }
            selectedColumn.javaType = fqn
            table?.updateUI()
        }
    }

    override fun getTableCellEditorComponent(table: JTable?, value: Any?, isSelected: Boolean, row: Int, column: Int): Component {
        // Outside a DbColumnsTable, or with no node for the row, the combo is returned with its
        // previous model and selection.
        val selectedColumn = (table as? DbColumnsTable)?.getDbColumn(row)
            ?: return comboBox

        this.table = table

        val attribute = selectedColumn.attribute
        val mappingType = attribute.mappingType
        val attrCardinality = attribute.cardinality
        val joinColumnsHolder = attribute.additionalProperties["joinColumns"]
        // The first matching branch wins, so MANY_TO_MANY and ONE_TO_ONE with join columns
        // override the association mapping type, and an embedded id gets EmbeddedId or IdClass
        // rather than Nested.
        val typeItems = when {
            attrCardinality === EntityAttribute.Cardinality.MANY_TO_MANY ->
                listOf(AttrMappingType.ManyToMany)
            attrCardinality === EntityAttribute.Cardinality.ONE_TO_ONE && joinColumnsHolder != null ->
                listOf(AttrMappingType.OneToOne)
            // With join columns, an association is limited to its current type when the column has
            // a related attribute, and otherwise to OneToMany or OneToOne.
            mappingType === EntityAttribute.MappingType.ASSOCIATION ->
                if (joinColumnsHolder == null) mutableListOf<AttrMappingType?>().apply {
                    // Attributes marked MapsId are not offered Basic.
                    if (!attribute.isMapsId) {
                        add(AttrMappingType.Basic)
                    }
                    add(AttrMappingType.ManyToOne)
                    add(AttrMappingType.OneToOne)
                    add(AttrMappingType.Todo)
                } else if (selectedColumn.hasRelatedAttr) listOf(selectedColumn.attrMappingType)
                else listOf(AttrMappingType.OneToMany, AttrMappingType.OneToOne)
            attribute.isId && attribute.isEmbedded ->
                listOf(AttrMappingType.EmbeddedId, AttrMappingType.IdClass)
            attribute.collectionType != null ->
                listOf(AttrMappingType.Collection)
            attribute.isEmbedded ->
                listOf(AttrMappingType.Nested)
            else -> mutableListOf<AttrMappingType?>(AttrMappingType.Basic).apply {
                if (!attribute.isId) {
                    if (isPotentialEnumType(attribute.type)) {
                        add(AttrMappingType.Enum)
                    }
                    add(AttrMappingType.Todo)
                }
            }
        }
        comboBox.model = CollectionComboBoxModel(typeItems)
        // A null cell value selects the first offered type.
        comboBox.selectedItem = value ?: typeItems.firstOrNull()
        return comboBox
    }

    // Only basic types that an enum can be stored as are offered the Enum mapping
    private fun isPotentialEnumType(attrType: Datatype): Boolean {
        if (attrType !is Datatypes.BasicDatatype) return false
        return attrType.isSame(
            Datatypes.BasicDatatype.String,
            Datatypes.BasicDatatype.Short,
            Datatypes.BasicDatatype.Locale,
            Datatypes.BasicDatatype.Integer,
            Datatypes.BasicDatatype.Long,
            Datatypes.BasicDatatype.BigInteger
        )
    }
}
