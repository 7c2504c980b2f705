package com.intellij.re.ui

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.bulk.RelationPanel
import com.intellij.ui.CheckboxTreeTable
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns
import com.intellij.ui.treeStructure.treetable.TreeColumnInfo
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.JBUI
import java.awt.Dimension
import java.util.Collections
import javax.swing.ListSelectionModel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

class DbColumnsTable(
    val project: Project,
    entityPackageName: String,
    contextElement: PsiElement,
    context: EntityAttributeContext,
    relationPanel: RelationPanel? = null,
    isAbilityToEditAssociation: Boolean = true,
) : CheckboxTreeTable(CheckedTreeNode(), DbColumnsCheckboxTreeCellRenderer(),
    arrayOf<ColumnInfo<*, *>>(
        TreeColumnInfo(ReBundle.message("column.name.column.reference.name")),
        AttributeInfo(project, relationPanel),
        MappingTypeInfo(entityPackageName),
        JavaTypeInfo(project, contextElement, context, isAbilityToEditAssociation)
    )
) {

    companion object {
        /**
         * Each inner list groups basic datatypes; Blob appears in both the text list and the
         * byte-array list, so a search by datatype can match two groups.
         */
        val convertibleBasicDatatype: Set<List<Datatypes.BasicDatatype>> = setOf(
            listOf(
                Datatypes.BasicDatatype.Boolean,
                Datatypes.BasicDatatype.PBoolean,
            ),
            listOf(
                Datatypes.BasicDatatype.String,
                Datatypes.BasicDatatype.Clob,
                Datatypes.BasicDatatype.NClob,
                Datatypes.BasicDatatype.Blob,
                Datatypes.BasicDatatype.CharacterArray,
                Datatypes.BasicDatatype.PCharArray,
                Datatypes.BasicDatatype.Url,
                Datatypes.BasicDatatype.Uri,
                Datatypes.BasicDatatype.Class,
                Datatypes.BasicDatatype.Locale,
                Datatypes.BasicDatatype.Currency,
                Datatypes.BasicDatatype.Character,
                Datatypes.BasicDatatype.PChar,
                Datatypes.BasicDatatype.TimeZone,
            ),
            listOf(
                Datatypes.BasicDatatype.Double,
                Datatypes.BasicDatatype.Float,
                Datatypes.BasicDatatype.PDouble,
                Datatypes.BasicDatatype.PFloat,
            ),
            listOf(
                Datatypes.BasicDatatype.Long,
                Datatypes.BasicDatatype.Integer,
                Datatypes.BasicDatatype.Short,
                Datatypes.BasicDatatype.BigInteger,
                Datatypes.BasicDatatype.Byte,
                Datatypes.BasicDatatype.PLong,
                Datatypes.BasicDatatype.PInt,
                Datatypes.BasicDatatype.PShort,
                Datatypes.BasicDatatype.PByte,
            ),
            listOf(
                Datatypes.BasicDatatype.ByteArray,
                Datatypes.BasicDatatype.Blob,
                Datatypes.BasicDatatype.PByteArray,
            ),
            listOf(
                Datatypes.BasicDatatype.BigDecimal,
            ),
            listOf(
                Datatypes.BasicDatatype.Duration,
            ),
            listOf(
                Datatypes.BasicDatatype.UUID,
            ),
            listOf(
                Datatypes.BasicDatatype.Instant,
                Datatypes.BasicDatatype.LocalDateTime,
                Datatypes.BasicDatatype.OffsetDateTime,
                Datatypes.BasicDatatype.ZonedDateTime,
                Datatypes.BasicDatatype.SqlTimestamp,
            ),
            listOf(
                Datatypes.BasicDatatype.LocalDate,
                Datatypes.BasicDatatype.Date,
                Datatypes.BasicDatatype.Calendar,
                Datatypes.BasicDatatype.SqlDate,
            ),
            listOf(
                Datatypes.BasicDatatype.LocalTime,
                Datatypes.BasicDatatype.OffsetTime,
                Datatypes.BasicDatatype.SqlTime,
            )
        )
    }

    /**
     * Only this group label comes from a bundle message; the other two are fixed strings.
     */
    val migratedColumnsNode = ReverseEngineeringTreeNode(JpaModelBundle.message("mapped.columns")).apply {
        isEnabled = false
    }

    val columnsNode = ReverseEngineeringTreeNode("Columns")
    private val referencesNode = ReverseEngineeringTreeNode("References")

    init {
        emptyText.text = JpaModelBundle.message("no.columns.for.reverse.engineering")
        tableHeader.reorderingAllowed = false
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
        minimumSize = Dimension(500, 200)
        setRowHeight(JBUI.scale(28))

        // Children are added in this order, which sets the top-to-bottom order of the groups until
        // one is removed and re-added.
        rootNode.apply {
            add(migratedColumnsNode)
            add(columnsNode)
            add(referencesNode)
        }
    }

    /**
     * Casts the CheckboxTreeTable model; any other model type would throw ClassCastException here
     * and in everything built on it.
     */
    val treeTableModel: ListTreeTableModelOnColumns
        get() = tableModel as ListTreeTableModelOnColumns

    private val rootNode: DefaultMutableTreeNode
        get() = treeTableModel.root as DefaultMutableTreeNode

    /**
     * Row indexes count only visible rows, so the same index maps to a different node after a
     * group is expanded or collapsed; getPathForRow gives null for an out-of-range row.
     */
    private fun getRowValue(row: Int): Any? {
        return tree.getPathForRow(row)?.lastPathComponent
    }

    /**
     * Gives null both for out-of-range rows and for group nodes, which are not DbColumnTreeNode.
     */
    fun getDbColumn(rowIndex: Int) = getRowValue(rowIndex) as? DbColumnTreeNode

    /**
     * Group nodes and any other node types in the model items are filtered out.
     */
    val dbColumns: List<DbColumnTreeNode>
        get() = treeTableModel.items.filterIsInstance<DbColumnTreeNode>()

    /**
     * Detaches all three groups without notifying the model; the next initDbColumns re-adds them.
     */
    fun clearAllNodes() {
        rootNode.removeAllChildren()
    }

    /**
     * Indexes follow the column order given to the constructor: 0 tree name, 1 attribute, 2
     * mapping type, 3 Java type.
     */
    fun updateColumnSizes() {
        for (i in 0 until columnCount) {
            val tableColumn = columnModel.getColumn(i)
            val width = when (i) {
                0 -> 300 // Column name
                1 -> 150 // Attribute
                2 -> 100 // For mapping type
                3 -> 300 // Attribute type
                else -> tableColumn.preferredWidth // Use default width for any other columns
            }

            tableColumn.preferredWidth = width
        }
    }

    // save expanded state of root nodes: mapped columns, columns and references
    private val expandedRootNodeStates: Map<DefaultMutableTreeNode, Boolean>
        get() = mapOf(
            migratedColumnsNode to migratedColumnsNode.isExpanded,
            columnsNode to columnsNode.isExpanded,
            referencesNode to referencesNode.isExpanded
        )

    /**
     * Only expands: a group recorded as collapsed is left untouched rather than collapsed.
     */
    private fun expandNodeByStates(states: Map<DefaultMutableTreeNode, Boolean>) {
        for ((node, state) in states) {
            if (state) {
                expandNode(node)
            }
        }
    }

    /**
     * The path runs from the root to the node, so the node must currently be attached under this
     * table's root to expand.
     */
    fun expandNode(node: DefaultMutableTreeNode) {
        tree.expandPath(TreePath(node.path))
    }

    private val DefaultMutableTreeNode.isExpanded: Boolean
        get() {
            return tree.isExpanded(TreePath(path))
        }

    private fun setRootColumns(
        node: ReverseEngineeringTreeNode,
        columnNodes: List<DbColumnTreeNode>,
        isVisibleIfEmpty: Boolean = true,
    ) {
        if (!Collections.list(rootNode.children()).contains(node)) {
            rootNode.add(node)
        }

        node.removeAllChildren()

        val toDoNodes = mutableListOf<DbColumnTreeNode>()

        for (columnNode in columnNodes) {
            if (columnNode.attrMappingType == AttrMappingType.Todo) {
                toDoNodes.add(columnNode)
                continue
            }

            node.add(columnNode)
        }

        for (columnNode in toDoNodes) {
            node.add(columnNode)
        }

        // An empty group is removed only when isVisibleIfEmpty is false, so the columns group
        // always stays while mapped and references can vanish.
        if (columnNodes.isEmpty() && !isVisibleIfEmpty) {
            rootNode.remove(node)
        }
    }

    fun initDbColumns(store: DbColumnNodesStore) {
        // Expansion is read before the children are replaced and the model reloaded, so it can be
        // re-applied afterwards.
        val expandedRootStates = expandedRootNodeStates

        setRootColumns(migratedColumnsNode, store.migratedColumnNodes, false)
        setRootColumns(columnsNode, store.newColumnNodes)
        setRootColumns(referencesNode, store.referenceColumns, false)
        treeTableModel.reload()

        // With no new columns the columns group is unchecked and references is expanded regardless
        // of its earlier state.
        if (store.newColumnNodes.isEmpty()) {
            columnsNode.isChecked = false
            expandNodeByStates(expandedRootStates.toMutableMap().apply {
                this[referencesNode] = true
            })
        } else {
            expandNodeByStates(expandedRootStates)
        }
    }

    /**
     * Lets callers refresh the view after changing a node's children outside initDbColumns.
     */
    fun nodeStructureChanged(node: DefaultMutableTreeNode) {
        treeTableModel.nodeStructureChanged(node)
    }

    /**
     * Showing inserts a detached group at index 0, placing it first; an already attached group
     * stays where it is. Neither branch notifies the model itself.
     */
    fun setVisibleRootNode(node: ReverseEngineeringTreeNode, isVisible: Boolean) {
        val parentNode = node.parent

        if (isVisible) {
            if (parentNode == null) {
                rootNode.insert(node, 0)
            }
        } else {
            if (parentNode != null) {
                node.removeFromParent()
            }
        }
    }
}
