/*
 * Lets the user choose the database tables and views to reverse engineer, using a filterable
 * checkbox tree on the left and a card layout on the right that shows either a hint or the details
 * panel for the selected relation node. initRelations loads entity table names from the ORM units
 * in a read action and sorts the relations into mapped, table and view nodes. It then fills the
 * tree on the EDT and, only on the first run, pre-checks the nodes named in the dialog's
 * toSelectTableNames. The ExEntityRelationTree callbacks handle check changes: they may ask the
 * user to uncheck association columns that reference the table, then recompute column selection in
 * the panel's coroutine scope, which is cancelled when the dialog is disposed.
 */
package com.intellij.re.ui.bulk

import com.intellij.CommonBundle
import com.intellij.ide.BrowserUtil
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.readAction
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Disposer
import com.intellij.platform.util.coroutines.childScope
import com.intellij.re.ReverseEngineeringGenerator
import com.intellij.re.ReverseEngineeringHelper
import com.intellij.re.equalsByName
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.AttrMappingType
import com.intellij.re.ui.DbColumnNodesStore
import com.intellij.re.ui.DbColumnTreeNode
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.FilterComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.ui.HTMLEditorKitBuilder
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.BorderLayout
import java.awt.CardLayout
import java.awt.Dimension
import javax.swing.JEditorPane
import javax.swing.JPanel
import javax.swing.event.HyperlinkEvent
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liquibase.structure.core.Relation
import liquibase.structure.core.Table
import liquibase.structure.core.View
import org.jetbrains.annotations.Nls

/**
 * Пересчитывает выбранные колонки для узла RelationNode и обновляет узел колонок таблицы DbColumnsTable на EDT.
 * Для узлов, отличных от RelationNode, ничего не делает.
 **/
suspend fun MasterDetailsRelationPanel.refreshAfterNodeStateChange(relationNode: CheckedTreeNode, relationTree: MasterDetailsRelationPanel.ExEntityRelationTree) {
    if (relationNode !is RelationNode) return
    // isTablesNodeWillChange is false only while the whole tables group, which was unchecked
    // before the click, is being checked; in that case association columns are force-selected
    // instead of depending on whether their target table is selected.
    val areEqual = relationTree.isTablesNodeWillChange == false
    selectColumnNodes(relationNode, areEqual)
    this.itemPanel.dbColumnsTable.apply {
        // nodeStructureChanged changes the Swing tree model, so it must run on the EDT.
        withContext(Dispatchers.EDT) {
            nodeStructureChanged(columnsNode)
        }
    }
}

/**
 * Runs on the EDT at the end of initRelations: it hides the loading indicator, fills the three
 * tree groups and does the name-based preselection only once.
 */
suspend fun MasterDetailsRelationPanel.initRelationsAndSelect(mappedRelationsNodes: List<RelationNode>,
                                                              tablesNodes: List<RelationNode>,
                                                              viewsNodes: List<RelationNode>) {
    val mdPanel = this
    mdPanel.stopLoading()
    relationTree.initRelations(mappedRelationsNodes, tablesNodes, viewsNodes)
    if (mdPanel.isFirstRelationInit) {
        try {
            mdPanel.selectRelationNodeByTableNames()
        } finally {
            // Clearing the flag in finally means that even a failed preselection stops
            // isEntityTableSelected from treating toSelectTableNames as selected.
            mdPanel.isFirstRelationInit = false
        }
    }
}

fun MasterDetailsRelationPanel.checkRelationNode(currSelectedRelationNode: CheckedTreeNode) {
    currSelectedRelationNode.isChecked = true
    relationTree.updateNode(currSelectedRelationNode)
}

fun MasterDetailsRelationPanel.checkFoundRelationNode(foundRelationNode: RelationNode) {
    foundRelationNode.isChecked = true
    // The flag is always set, but updateNode is called only when isNodeVisible reports true.
    if (relationTree.isNodeVisible(foundRelationNode)) {
        relationTree.updateNode(foundRelationNode)
    }
}

class MasterDetailsRelationPanel(
    val dialog: BulkReverseEngineeringDialog,
    parentCoroutineScope: CoroutineScope,
    val pkgName: String?,
) : JBLoadingPanel(BorderLayout(), dialog) {
    val project: Project = dialog.project
    /**
     * first{} throws NoSuchElementException when no registered provider matches the dialog's
     * framework, so the panel cannot be constructed in that case.
     */
    private val ormMappingProvider = OrmMappingProvider.EP_NAME.extensionList.first { it.framework == dialog.ormFramework }
    /**
     * The init block cancels this child scope when the dialog is disposed, which stops pending
     * loads and refreshes.
     */
    val coroutineScope = parentCoroutineScope.childScope("MasterDetailsPanel")

    var textPanel: JEditorPane

    internal val itemPanel: RelationPanel

    private val reverseEngineeringHelper = ReverseEngineeringHelper.getInstance(project)

    /**
     * Set to true in init and cleared after the first initRelationsAndSelect; while it is true,
     * isEntityTableSelected also counts tables named in toSelectTableNames as selected.
     */
    internal var isFirstRelationInit = false

    private val filterComponent = MyFilterComponent()

    /**
     * The first argument is the key under which the filter history is stored, and 10 is the
     * history size; each filter change re-filters the relation tree.
     */
    private inner class MyFilterComponent : FilterComponent("REVERSE_ENGINEERING_RELATION_FILTER_HISTORY", 10) {
        init {
            setBorder(JBUI.Borders.empty())
        }
        override fun filter() {
            val filter = getFilter()
            relationTree.filter(filter)
        }
    }

    /**
     * The lambda gives the tree the current filter text each time the tree asks for it.
     */
    inner class ExEntityRelationTree : EntityRelationTree(project, ormMappingProvider.framework, {
        filterComponent.getFilter()
    }) {

        // null means that no group toggle of tablesNode is pending; otherwise it holds
        // tablesNode's checked state from just before the toggle, and it is reset to null only
        // through invokeLater, so the per-node callbacks of the same toggle still see it.
        var isTablesNodeWillChange: Boolean? = null

        override fun onNodeStateChanged(relationNode: CheckedTreeNode?) {
            if (relationNode == tablesNode) {
                ApplicationManager.getApplication().invokeLater { isTablesNodeWillChange = null }
            }

            // The coroutine carries the dialog's modality, so its EDT switches can run while the
            // modal dialog is open.
            coroutineScope.launch(ModalityState.stateForComponent(dialog.rootPane).asContextElement()) {
                // A null node ends the coroutine without doing anything.
                this@MasterDetailsRelationPanel.refreshAfterNodeStateChange(relationNode ?: return@launch, this@ExEntityRelationTree)
            }
        }

        override fun nodeStateWillChange(relationNode: CheckedTreeNode?) {
            if (relationNode == tablesNode) {
                isTablesNodeWillChange = relationNode?.isChecked
            }
            // The usage warning is shown only when a single checked relation is about to be
            // unchecked, never during a toggle of the tables group.
            if (relationNode is RelationNode && relationNode.isChecked && isTablesNodeWillChange == null) {
                val foundColumnRelationUsages = findColumnRelationUsages(relationNode)
                if (foundColumnRelationUsages.isNotEmpty()) {
                    // Each usage becomes an HTML list item of the form relationName#column.
                    val liItems = foundColumnRelationUsages.joinToString(" ") { "<li>${it.first.relation.name}#${it.second.attribute.column}</li>" }
                    // Default option index 1 is the Cancel button.
                    val messagesResult = Messages.showDialog(
                        project,
                        JpaModelBundle.message(
                            "unselect.table.has.usages",
                            relationNode.relation.name,
                            liItems,
                        ),
                        JpaModelBundle.message("usages.detected"),
                        arrayOf(
                            JpaModelBundle.message("unselect.columns"),
                            CommonBundle.getCancelButtonText(),
                        ),
                        1,
                        Messages.getWarningIcon(),
                    )
                    if (messagesResult == Messages.YES) {
                        foundColumnRelationUsages.forEach { it.second.isChecked = false }
                    } else {
                        // Any answer other than the first button, including closing the dialog,
                        // throws ProcessCanceledException out of nodeStateWillChange instead of
                        // going on with the change.
                        throw ProcessCanceledException()
                    }
                }
            }
        }
    }

    /**
     * Declared with the base type; refreshAfterNodeStateChange takes the ExEntityRelationTree
     * subtype.
     */
    val relationTree: EntityRelationTree = ExEntityRelationTree()

    /**
     * Returns pairs of owning node and column for checked association columns whose entity type's
     * table has relationNode's name. For example, before unchecking orders, a checked association
     * column order_id of type Order, which maps to the table orders, in the checked table
     * order_items gives the pair (order_items, order_id).
     */
    private fun findColumnRelationUsages(relationNode: RelationNode): Set<Pair<RelationNode, DbColumnTreeNode>> {
        // views are not supported
        if (relationNode.relation is View) {
            return setOf()
        }
        // Mapped relations are all searched whatever their check state, but unmapped tables only
        // when they are checked.
        val selectedRelationNodes = relationTree.mappedRelationsNode.allChildren as List<RelationNode> +
            (relationTree.tablesNode.allChildren as List<RelationNode>).filter { it.isChecked }
        return selectedRelationNodes.fold(setOf()) { result, selectedRelationNode ->
            val columnNodesStore = selectedRelationNode.columnNodesStore ?: return@fold result
            (columnNodesStore.newColumnNodes + columnNodesStore.referenceColumns).fold(result) { colResults, columnNode ->
                if (columnNode.isChecked) {
                    val attrMappingType = columnNode.attrMappingType
                    // Columns with no mapping type or with a non-association mapping type are
                    // skipped.
                    if (attrMappingType == null || !attrMappingType.isAssociation) return@fold colResults
                    val attrTypeTableName = (columnNode.attribute.type as? Entity)?.table

                    if (attrTypeTableName != null && relationNode.relation.equalsByName(attrTypeTableName, project)) {
                        colResults + (selectedRelationNode to columnNode)
                    } else {
                        colResults
                    }
                } else {
                    colResults
                }
            }
        }
    }

    var rightPanel: JPanel

    /**
     * Maps each entity's table name to its OrmEntity and is null until updateTableNames first
     * runs; when two entities share a table name, the later one replaces the earlier one.
     */
    private var allTableNames: MutableMap<String, OrmEntity>? = null

    /**
     * Uses the selected source root, or the dialog directory when there is none, and takes the
     * units of its module, falling back to the project's units when there is no module or the
     * module returns null.
     */
    suspend fun updateTableNames() {
        readAction {
            val vFile = dialog.selectedSourceRootDir ?: dialog.directory
            val module = vFile.module
            val units = if (module != null) {
                dialog.ormUnitsProvider.getUnits(module) ?: dialog.ormUnitsProvider.getUnits(project)
            } else {
                dialog.ormUnitsProvider.getUnits(project)
            }
            allTableNames = mutableMapOf()
            if (ormMappingProvider != null) {
                units.forEach { unit: OrmUnit ->
                    unit.entities.forEach {
                        val table = ormMappingProvider.getTableName(it)
                        // Entities with a null or blank table name are left out of the map.
                        if (table.isNullOrBlank()) return@forEach
                        allTableNames!!.put(table, it)
                    }
                }
            }
        }
    }

    /**
     * Creates the column store on first use and stores it on the node, so later calls to
     * selectColumnNodes and relationNodeStateChanged get the same instance.
     */
    suspend fun loadColumnNodeStoreIfNeed(relationNode: RelationNode): DbColumnNodesStore {
        if (relationNode.columnNodesStore == null) {
            relationNode.columnNodesStore = dialog.createColumnNodesStore(relationNode)
        }
        return relationNode.columnNodesStore!!
    }

    fun expandNode(node: DefaultMutableTreeNode) {
        relationTree.expandPath(TreePath(node.path))
    }

    /**
     * Returns at once; the work runs in the panel's coroutine while the loading indicator is
     * shown.
     */
    fun initRelations(relations: List<Relation>) {
        coroutineScope.launch(ModalityState.stateForComponent(dialog.rootPane).asContextElement()) {
            setLoadingText(ReBundle.message("relation.panel.initRelations"))
            startLoading()

            val mappedRelationsNodes = mutableListOf<RelationNode>()
            val tablesNodes = mutableListOf<RelationNode>()
            val viewsNodes = mutableListOf<RelationNode>()

            // Table names are loaded only once per panel, and later calls reuse the cached map.
            if (allTableNames == null) {
                updateTableNames()
            }
            relations.forEach { r ->
                val foundEntityByTable = readAction {
                    // Linear search with case-insensitive matching, so the relation ORDERS matches
                    // an entity mapped to orders.
                    allTableNames!!.values.firstOrNull {
                        ormMappingProvider.getTableName(it)?.equals(
                            other = r.name,
                            ignoreCase = true
                        ) == true
                    }
                }

                if (foundEntityByTable != null) {
                    // When the entity's class pointer no longer resolves, the relation is put in
                    // no group at all.
                    val psi = readAction { foundEntityByTable.classPsiPointer?.element?.let { EntityPsi.getInstance(it) }} ?: return@forEach
                    val mappedNode = RelationNode(r, psi, foundEntityByTable)
                    // Mapped nodes are fixed as checked and cannot be toggled by the user.
                    mappedNode.isEnabled = false
                    mappedNode.isChecked = true
                    mappedRelationsNodes += mappedNode
                } else {
                    // An unmapped relation gets a new EntityModel with a generated class name, the
                    // given package (or an empty package when it is null) and the relation's own
                    // name as its table.
                    val className = reverseEngineeringHelper.generateJavaIdentifier(r.name, ReverseEngineeringHelper.IdentifierType.CLASS)
                    val model = EntityModel().apply {
                        setClassName(className)
                        setPackageName(pkgName ?: "")
                        setTable(r.name)
                    }
                    val relationNode = RelationNode(r, model)

                    // Every relation that is not a Table, such as a View, goes into the views
                    // group.
                    if (r is Table) {
                        tablesNodes += relationNode
                    } else {
                        viewsNodes += relationNode
                    }
                }
            }

            // Filling the tree and preselecting touch Swing components, so this part runs on the
            // EDT.
            withContext(Dispatchers.EDT) {
                initRelationsAndSelect(mappedRelationsNodes, tablesNodes, viewsNodes)
            }
        }
    }

    /**
     * Looks up each requested name first among tables, then among views, then among mapped nodes.
     * Table and view hits are checked and get their columns selected, while mapped hits only have
     * their group expanded. The earliest hit of any kind becomes the tree selection.
     */
    suspend internal fun selectRelationNodeByTableNames() {
        var firstRelationNode: RelationNode? = null
        dialog.toSelectTableNames.forEach { tableName ->
            var foundRelation = relationTree.tablesNode.findRelationNodeByName(
                project,
                tableName,
            )

            if (foundRelation == null) {
                foundRelation = relationTree.viewsNode.findRelationNodeByName(
                    project,
                    tableName,
                )?.also {
                    expandNode(relationTree.viewsNode)
                }
            }

            if (foundRelation == null) {
                foundRelation = relationTree.mappedRelationsNode.findRelationNodeByName(
                    project,
                    tableName,
                )?.also {
                    expandNode(relationTree.mappedRelationsNode)
                    firstRelationNode = firstRelationNode ?: it
                }
                // This is reached whenever both the table and the view lookups fail, so a mapped
                // hit, or no hit at all, is never checked here.
                return@forEach
            }
            foundRelation.isChecked = true

            selectColumnNodes(foundRelation)
            firstRelationNode = firstRelationNode ?: foundRelation
        }

        firstRelationNode?.let {
            relationTree.selectionPath = TreePath(it.path)
        }
    }

    /**
     * For a checked node, each new column is checked when forced or when isNeedToSelectAttribute
     * allows it; for an unchecked node, all new columns and their children are cleared.
     */
    suspend internal fun selectColumnNodes(relationNode: RelationNode, isForceAssociationSelect: Boolean = false) {
        loadColumnNodeStoreIfNeed(relationNode)

        relationNode.columnNodesStore!!.newColumnNodes.forEach { node ->
            if (relationNode.isChecked) {
                val isNeedToSelect = readAction {
                    isNeedToSelectAttribute(node)
                }

                node.setCheckedWithChildren(isForceAssociationSelect || isNeedToSelect)
            } else {
                node.setCheckedWithChildren(false)
            }
        }
    }

    /**
     * Only OneToOne and ManyToOne columns are conditional: they are selected only when their
     * target entity's table is selected, for example a customer column of type Customer when
     * customers is selected. Every other mapping type returns true.
     */
    private fun isNeedToSelectAttribute(dbNode: DbColumnTreeNode): Boolean {
        if (dbNode.attrMappingType != AttrMappingType.OneToOne && dbNode.attrMappingType != AttrMappingType.ManyToOne) {
            return true
        }

        val attrType = dbNode.attribute.type as? Entity

        return attrType != null && isEntityTableSelected(attrType)
    }

    private fun isEntityTableSelected(attrType: Entity): Boolean {
        val table = attrType.table
        if (table.isNullOrBlank()) return false

        // During the first run, requested names count as selected before their nodes are checked,
        // so a column that references a table later in toSelectTableNames is still selected.
        if (isFirstRelationInit && dialog.toSelectTableNames.any {
                it.equals(
                    other = table,
                    ignoreCase = true
                )
            }
        ) {
            return true
        }

        return relationTree.isTableSelected(table)
    }

    /**
     * Handles a column being checked: it makes sure the currently selected relation is checked,
     * and for an association column it checks the target table and that table's matching columns.
     */
    suspend fun relationNodeStateChanged(columnNode: DbColumnTreeNode) {
        if (!columnNode.isChecked) return

        val currSelectedRelationNode = relationTree.selectedNode
        // Checking a column of an unchecked relation also checks that relation.
        if (currSelectedRelationNode != null && !currSelectedRelationNode.isChecked) {
            withContext(Dispatchers.EDT) {
                relationTree.setNodeState(currSelectedRelationNode, true)
            }
        }

        val attrMappingType = columnNode.attrMappingType
        // Unlike findColumnRelationUsages, a column with a null mapping type goes on here.
        if (attrMappingType != null && !attrMappingType.isAssociation) return

        val tableName = (columnNode.attribute.type as? Entity)?.table
        if (tableName.isNullOrBlank()) return

        // Only the unmapped tables group is searched, so targets among views or mapped relations
        // are left alone.
        val foundRelationNode = relationTree.tablesNode.findRelationNodeByName(project, tableName) ?: return

        // When the target table is already checked, only its attributes that match the reference
        // are added.
        if (foundRelationNode.isChecked) {
            loadColumnNodeStoreIfNeed(foundRelationNode).newColumnNodes
                .filter { isNeedIncomingAttr(columnNode, it) }
                .forEach { it.isChecked = true }
        } else {
            withContext(Dispatchers.EDT) {
                relationTree.setNodeState(foundRelationNode, true)
            }
            // a newly checked table gets its plain columns, its id and the attributes matching the reference
            loadColumnNodeStoreIfNeed(foundRelationNode).newColumnNodes
                .filter {
                    val mappingType = it.attribute.mappingType
                    mappingType == EntityAttribute.MappingType.DATATYPE
                        || mappingType == EntityAttribute.MappingType.ENUM
                        || it.attribute.isId
                        || isNeedIncomingAttr(columnNode, it)
                }
                .forEach { it.isChecked = true }
        }
    }

    /**
     * Returns true when the owning column is unchecked, is an ASSOCIATION, and its completed join
     * column names pair up with the reference's join columns. For example, a reference with join
     * column customer_id matches an owning association whose keys are {customer_id}, but not one
     * whose keys are {customer_id, region}, because the sizes differ.
     */
    private fun isNeedIncomingAttr(referenceColumnNode: DbColumnTreeNode, owningColumnNode: DbColumnTreeNode): Boolean {
        if (owningColumnNode.isChecked) return false

        val referenceAttribute: EntityAttributeModel = referenceColumnNode.attribute
        val joinColumnsHolder = referenceAttribute.additionalProperties["joinColumns"]
            as? ReverseEngineeringGenerator.JoinColumnsHolder ?: return false
        val owningJoinColumns = joinColumnsHolder.joinColumns
        if (owningJoinColumns.isEmpty()) return false

        val owningAttr: EntityAttributeModel = owningColumnNode.attribute
        if (owningAttr.mappingType != EntityAttribute.MappingType.ASSOCIATION) return false

        // the owning association must use exactly the join columns of the reference
        val realOwningJoinColumns = owningAttr.completedJoinColumns.keys
        return realOwningJoinColumns.size == owningJoinColumns.size &&
            realOwningJoinColumns.all { attrColumnJc ->
                owningJoinColumns.any { joinColumn: JoinColumn ->
                    DbIdentifierHelper.compareIdentifier(joinColumn.name, attrColumnJc)
                }
            }
    }

    init {
        // Read-only HTML hint shown when no relation node is selected; activated links open in the
        // browser.
        textPanel = JEditorPane().apply {
            editorKit = HTMLEditorKitBuilder.simple()
            isEditable = false
            isOpaque = false
            border = null
            margin = JBUI.emptyInsets()
            text = ReBundle.message("please.select.table", this@MasterDetailsRelationPanel.ormMappingProvider.framework.naming.table)
            addHyperlinkListener { e ->
                if (e.eventType === HyperlinkEvent.EventType.ACTIVATED) {
                    BrowserUtil.browse(e.description)
                }
            }
        }
        itemPanel = RelationPanel(project, this, dialog)
        // Marks the one-time preselection as pending until the first initRelationsAndSelect.
        isFirstRelationInit = true

        Disposer.register(dialog) {
            coroutineScope.cancel()
        }

        relationTree.emptyText.text = JpaModelBundle.message("no.entities")
        val decorator = BorderLayoutPanel().also {
            it.addToTop(filterComponent)
            it.addToCenter(JBScrollPane(relationTree))
        }
        // The splitter's proportion is kept under this key, and the tree starts with 30% of the
        // width.
        val splitter = JBSplitter(false, "BulkRelationsPanel.splitter", 0.3f)
        splitter.firstComponent = decorator
        minimumSize = Dimension(400, 200)
        preferredSize = Dimension(800, 400)
        add(splitter, BorderLayout.CENTER)

        textPanel.border = JBUI.Borders.empty(30, 25, 0, 25)
        val cardLayout = CardLayout()
        // Card EMPTY holds the hint and card PANEL holds the details panel; the tree selection
        // listener switches between them.
        rightPanel = JPanel(cardLayout)
        rightPanel.add(textPanel, EMPTY)
        rightPanel.add(itemPanel, PANEL)
        splitter.secondComponent = rightPanel

        // Group nodes and an empty selection show the hint and clear the details panel.
        relationTree.addTreeSelectionListener {
            val selectedNode = relationTree.selectedNode
            if (selectedNode is RelationNode) {
                cardLayout.show(rightPanel, PANEL)
                itemPanel.setRelationNode(selectedNode)
            } else {
                cardLayout.show(rightPanel, EMPTY)
                itemPanel.setRelationNode(null)
            }
        }

        expandNode(relationTree.tablesNode)
    }

    /**
     * Each helper shows the error for the node and then moves focus to the field in the details
     * panel that caused it.
     */
    fun errorParentEntity(relationNode: RelationNode, @Nls errorMsg: String) =
        setErrorMessage(relationNode, errorMsg) { itemPanel.parentNonJpaField.requestFocus() }

    fun errorClassName(relationNode: RelationNode, @Nls errorMsg: String) =
        setErrorMessage(relationNode, errorMsg) { itemPanel.classNameField.requestFocus() }

    fun errorSequenceField(relationNode: RelationNode, @Nls errorMsg: String) =
        setErrorMessage(relationNode, errorMsg) { itemPanel.sequenceField.requestFocus() }

    /**
     * Selects the node in the tree if it is not already selected, then shows the error; it always
     * returns false, so validation code can return its result directly.
     */
    fun setErrorMessage(relationNode: RelationNode,
                        @Nls errorMsg: String,
                        afterErrorMsgCallback: () -> Unit = {}
    ): Boolean {
        val toSelectPath = TreePath(relationNode.path)
        if (relationTree.selectionPath != toSelectPath) {
            relationTree.selectionPath = toSelectPath
        }
        // Deferred so that the label and focus change come after the selection listener, which
        // JTree fires synchronously, has already given itemPanel this node.
        ApplicationManager.getApplication().invokeLater {
            itemPanel.setErrorLabel(errorMsg)
            afterErrorMsgCallback()
        }
        return false
    }

    companion object {
        /**
         * Card names used by rightPanel's CardLayout.
         */
        const val EMPTY: String = "empty"
        const val PANEL: String = "panel"
    }

    /**
     * The details panel is applied only while some tree node is selected.
     */
    fun commitDetailsPanel() {
        relationTree.selectedNode?.let {
            itemPanel.apply()
        }
    }
}
