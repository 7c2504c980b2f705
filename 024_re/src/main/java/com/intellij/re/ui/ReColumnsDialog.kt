/*
 * Shows a dialog where the user picks a database connection and a table, lists that table's
 * columns in a tree table, and adds the chosen columns as attributes to an existing entity class.
 * The constructor works out the default table name and builds the header panel. createCenterPanel
 * builds the column table, connects the header panel to it and preselects the connection and
 * table. initTreeTable builds the column nodes and applies them on the EDT. commit groups the
 * selected attributes by owning ORM entity and writes them in two write commands. dbColumnsTable
 * is assigned only in createCenterPanel, so validation and commit depend on that having run first.
 */
package com.intellij.re.ui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.action.creation.entity.IdClassCreator
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.ep.OrmEntityWriter
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.jpa.model.AbstractJpaOrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.service.EntityAttributeContextResolver
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ex.ApplicationEx
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.NlsActions
import com.intellij.psi.PsiClass
import com.intellij.re.JpaReverseEngineeringHelper
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.settings.ReverseEngineeringConfigurable
import com.intellij.ui.ToolbarDecorator
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Dimension
import java.util.Collections
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import liquibase.structure.core.Relation

/**
 * Open so subclasses can override how the header fields and the table are preselected. By default,
 * ormEntity is whatever the framework's searcher finds for entityClass. A non-null dataStoreId
 * preselects that connection.
 */
open class ReColumnsDialog(
    project: Project,
    entityClass: PsiClass,
    private val ormFramework: OrmFramework = JpaOrmFramework,
    private val ormEntity: OrmEntity? = OrmSearcher.getForFramework(ormFramework).findEntityForClass(entityClass),
    private val dataStoreId: String? = null,
) : HDialogWrapper(project) {

    /**
     * The !! throws at construction if no writer is registered for ormFramework.
     */
    private val ormEntityWriter = OrmEntityWriter.getForFramework(ormFramework)!!

    private val reverseEngineeringHelper: JpaReverseEngineeringHelper = JpaReverseEngineeringHelper.getInstance(project)
    /**
     * Child scope of the helper's scope, so column loading can run in the background and end with
     * that parent scope.
     */
    internal val coroutineScope: CoroutineScope = reverseEngineeringHelper.childScope("ReColumnsDialog")

    /**
     * first throws if no registered mapping provider matches ormFramework.
     */
    private val ormMappingProvider: OrmMappingProvider = OrmMappingProvider.EP_NAME.extensionList.first { it.framework == ormFramework }
    val entity: EntityPsi = EntityPsi.getInstance(entityClass)

    internal val selectTablePanel: ReColumnDialogHeaderPanel
    private val relatedAttributeManager: ReRelatedAttributeManager
    internal lateinit var dbColumnsTable: DbColumnsTable

    init {
        // The provider's mapped name is used when an ORM entity exists and the provider returns
        // non-null. Otherwise the naming strategy converts entity.table.
        val tableName = if (ormEntity != null)
            ormMappingProvider.getTableName(ormEntity)
                ?: PhysicalNamingStrategy.getInstance(project).toTableName(entity.table)
        else
            PhysicalNamingStrategy.getInstance(project).toTableName(entity.table)
        selectTablePanel = ReColumnDialogHeaderPanel(project, ormFramework, tableName, true)
        relatedAttributeManager = ReRelatedAttributeManager(project, entity)
        title = JpaModelBundle.message("entity.attribute.from.db", ormFramework.naming.attributes)
        // The header panel, manager and title are set before init(), which builds the dialog
        // content that reads them.
        init()
    }

    override fun createCenterPanel(): JComponent {
        // The context carries only the ORM framework; every other argument is null.
        val context = EntityAttributeContextResolver.getInstance(project).createContext(null, null, ormFramework, null)
        dbColumnsTable = DbColumnsTable(project, entity.packageName, entity.psiClass, context)

        initDbPropertiesAndTable()

        // The listener is attached before the connection and table are selected below, so those
        // selections can reach it.
        selectTablePanel.tableActionListener = ReColumnsDialogCreateCenterPanelClosure(this)
        selectTablePanel.dbConnectionsField.selectByDataSourceId(dataStoreId)
        initTableValue()

        // The built-in add, remove and up/down buttons are disabled. The two extra actions move
        // the selected node one step within its parent, by index minus one or plus one.
        val tableDecorator: JPanel = ToolbarDecorator
            .createDecorator(dbColumnsTable)
            .disableAddAction().disableUpDownActions().disableRemoveAction()
            .addExtraAction(
                MoveActionButton(
                    dbColumnsTable,
                    ReBundle.message("action.move.up.text"),
                    AllIcons.General.ArrowUp
                ) { it - 1 }
            )
            .addExtraAction(
                MoveActionButton(
                    dbColumnsTable,
                    ReBundle.message("action.move.down.text"),
                    AllIcons.General.ArrowDown
                ) { it + 1 }
            )
            .createPanel()

        // Expands the columns node so its children are visible when the dialog opens.
        dbColumnsTable.expandNode(dbColumnsTable.columnsNode)
        dbColumnsTable.updateColumnSizes()

        // 10 px horizontal and 4 px vertical gaps, with a preferred size of 1000 × 400.
        return BorderLayoutPanel(10, 4).apply {
            addToTop(selectTablePanel)
            addToCenter(tableDecorator)
            preferredSize = Dimension(PREFERRED_WIDTH, 400)
        }
    }

    /**
     * By default the header fields start with no preset values.
     */
    protected open fun initDbPropertiesAndTable() {
        selectTablePanel.initFieldValues(null, null)
    }

    /**
     * Does nothing without a selected connection. If the entity declares a non-blank schema that
     * differs from the connection's current schema, the method switches to the first RDBMS store
     * with that schema and the same URL without parameters. Example: if the selection is on schema
     * public and the entity says sales, a store with schema sales on the same URL is chosen. If
     * none exists, the selection stays. The entity's table is then selected by name, unless that
     * name is blank.
     */
    protected open fun initTableValue() {
        val selectedDbProperties = selectTablePanel.selectedDbProperties ?: return
        val entitySchema = entity.schema
        if (!entitySchema.isNullOrBlank() && selectedDbProperties.currentSchema != entitySchema) {
            val selectedDbUrlWithoutParams = selectedDbProperties.urlWithoutParams
            val toSelectDataStore = DataSourceLoader.getInstance(project).getCustomDataStores()
                .filterIsInstance<AbstractRdbmsStore>()
                .firstOrNull { dataStore ->
                    val dbProperties = dataStore.dbProperties
                    dbProperties.currentSchema == entitySchema && dbProperties.urlWithoutParams == selectedDbUrlWithoutParams
                }
            if (toSelectDataStore != null) {
                selectTablePanel.dbConnectionsField.selectByDataSourceId(toSelectDataStore.id)
            }
        }
        // Non-JPA ORM entities take the table name from the mapping provider; JPA entities and the
        // no-ORM case use entity.table.
        val entityTable = if (ormEntity != null && ormEntity !is AbstractJpaOrmEntity) ormMappingProvider.getTableName(ormEntity) else entity.table
        if (entityTable.isNullOrBlank()) {
            return
        }
        selectTablePanel.selectTableByName(entityTable)
    }

    /**
     * Suspends. The nodes are built from the relation, the entity, its ORM entity and all
     * relations in the header's snapshot, on the caller's dispatcher. Only the hand-over to the
     * tree is done on the EDT.
     */
    internal suspend fun initTreeTable(table: Relation, dbType: DbType) {
        val reColumnsTreeHelper = ReColumnsTreeHelper.getInstance(project)

        val columnNodesStore = reColumnsTreeHelper.createDbColumnNodes(table, entity, ormEntity, dbType, selectTablePanel.dbSnapshotModel.relations, emptyList(), ormFramework)

        withContext(
            Dispatchers.EDT,
            ReColumnsDialogInitTreeTableClosure2(this@ReColumnsDialog, columnNodesStore)
        )
    }

    /**
     * Focus goes to the first step still missing: the connection, then the table, otherwise the
     * column tree.
     */
    override fun getPreferredFocusedComponent(): JComponent? {
        if (selectTablePanel.selectedDbProperties == null) {
            return selectTablePanel.dbConnectionsField
        }
        if (selectTablePanel.selectedTable == null) {
            return selectTablePanel.tablesField
        }
        return dbColumnsTable
    }

    override fun doValidateAll(): List<ValidationInfo> {
        val result: MutableList<ValidationInfo> = super.doValidateAll().toMutableList()
        result.addAll(selectTablePanel.validateAll())

        // Nodes whose parent is a DbColumnTreeNode are checked against the entity's existing
        // attribute names. All other nodes share a separate set that starts empty.
        val dbColumns = dbColumnsTable.dbColumns
        val existAttrNames = entity.allAttributes.map { it.name }.toMutableSet()
        val compositeIdAttributes = linkedSetOf<String>()
        for (dbColumn in dbColumns) {
            result.addAll(
                reverseEngineeringHelper.validateDbColumnNode(
                    dbColumn,
                    if (dbColumn.parent is DbColumnTreeNode) existAttrNames else compositeIdAttributes
                )
            )
        }
        return result
    }

    /**
     * Attributes are collected before any write, so everything in the write action below works
     * from a fixed snapshot of the selection.
     */
    override fun commit() {
        val toCreateAttrsByEntity: Map<OrmEntity?, List<EntityAttributeModel>> = processSelectedAttributes()
        val toCreateAttrs: List<EntityAttributeModel> = toCreateAttrsByEntity.values.flatten()

        val entityClass = entity.psiClass
        // Null when no column node is mapped as an IdClass; then no id class is created.
        val idClassFqn = getIdClassFqn()

        // The write steps run only when the application is an ApplicationEx. Otherwise nothing is
        // written, but settings are still saved.
        ApplicationManager.getApplication().let {
            if (it !is ApplicationEx) return@let
            it.runWriteActionWithCancellableProgressInDispatchThread(
                ReBundle.message("progress.title.create.entity.attributes"),
                project, selectTablePanel as JComponent
            ) {
                // The first command, with global undo, creates the datatype objects for all
                // attributes. If an id class name exists, it also builds that class from the
                // attributes marked as id.
                WriteCommandAction.writeCommandAction(project).withName(ReBundle.message("command.name.create.datatype.objects")).withGlobalUndo().run<Throwable> {
                    val customDataStore = selectTablePanel.dbConnectionsField.selectedDataSource as? CustomDataStore
                    reverseEngineeringHelper.createNewDatatypeObjects(toCreateAttrs, entityClass, customDataStore, relatedAttributeManager)
                    idClassFqn?.let { IdClassCreator.createForExistingClass(entityClass, it, toCreateAttrs.filter { it.isId }) }
                }

                WriteCommandAction.writeCommandAction(project).withName(ReBundle.message("command.name.create.entity.attributes")).run<Throwable> {
                    // Each group is written into its own class. The null key, or a pointer that no
                    // longer resolves, falls back to the dialog's class. Empty groups are skipped.
                    for ((ormEntity, newAttributes) in toCreateAttrsByEntity) {
                        // Sorted before writing, so the order of the added attributes follows this
                        // comparator rather than the selection order.
                        val newAttributes = newAttributes.sortedWith(ReColumnsDialogCommitLambdaLambdaLambdaInlinedSortedByClosure12x11x10x1())
                        if (newAttributes.isNotEmpty()) {
                            val psiClass = ormEntity?.classPsiPointer?.element ?: entityClass
                            val containingDirectory = psiClass.containingFile.containingDirectory
                            val language = SourceLanguage.from(psiClass.language)
                            // Datatype objects go in the class's own directory and source
                            // language, before the attributes that use them are added.
                            ormEntityWriter.createDatatypeObjects(newAttributes, emptyList(), containingDirectory, language)
                            ormEntityWriter.addAttributes(entity.model as Entity, psiClass, newAttributes)
                        }
                    }
                    // Only JPA sets the id class annotation, and idClassFqn is passed even when it
                    // is null.
                    if (ormFramework is JpaOrmFramework) {
                        EntityWriter.getInstance(entityClass).setIdClass(entityClass, idClassFqn)
                    }
                }
            }

        }
        // Runs after the write action, whether or not the write steps ran.
        selectTablePanel.saveSettings()
    }

    /**
     * Only nodes at tree level 2 become root attributes. Their conversion uses the selected
     * database type and the checkbox for migrating default values.
     */
    private fun processSelectedAttributes(): Map<OrmEntity?, List<EntityAttributeModel>> {
        val dbColumnNodes = dbColumnsTable.dbColumns.filter { it.level == 2 }
        val nodesToProcess = dbColumnNodes.filter { it.level == 2 }
        val rootAttributes: List<EntityAttributeModel> = reverseEngineeringHelper.convertColumnNodesToAttributes(
            nodesToProcess,
            entity,
            selectTablePanel.selectedDbProperties?.type,
            selectTablePanel.migrateDefaultValuesField.isSelected,
        )

        reverseEngineeringHelper.setDefaultPackage(rootAttributes, entity.packageName)

        // The root attributes start under the dialog's own ORM entity, which may be null.
        val result: MutableMap<OrmEntity?, List<EntityAttributeModel>> = mutableMapOf(ormEntity to rootAttributes)
        for (nodeToProcess in dbColumnNodes) {
            // putAll replaces an existing key, so when two nodes yield the same ORM entity, the
            // later node's list wins.
            result.putAll(reverseEngineeringHelper.createEmbeddedEntityAttributeModels(nodeToProcess))
        }
        // embedded attributes collected under no owning ORM entity are not written; the root
        // attributes keep the null key when this dialog's class has no ORM entity
        result[null] = if (ormEntity == null) rootAttributes else emptyList()
        return result
    }

    /**
     * Uses the first node by identity comparison on AttrMappingType.IdClass; that node's javaType
     * is taken as the id class name.
     */
    private fun getIdClassFqn(): String? {
        val idClassNode = dbColumnsTable.dbColumns.firstOrNull { it.attrMappingType === AttrMappingType.IdClass }
        return idClassNode?.javaType
    }

    override fun getConfigurableName(): String = ReverseEngineeringConfigurable.DISPLAY_NAME

    override fun getHelpId(): String? = JpaHelpConstants.PluginDoc.addingAttributesToExistingEntities

    /**
     * Key under which the dialog's size and position are remembered.
     */
    override fun getDimensionServiceKey(): String? = "ReColumnsDialog"

    /**
     * operation maps a current index to its target index. It is applied to row indices when
     * enabling the action and to the index among siblings when moving.
     */
    class MoveActionButton(
        val table: DbColumnsTable,
        @NlsActions.ActionText text: String,
        icon: Icon,
        val operation: (Int) -> Int,
    ) : AnAction(text, null, icon) {
        /**
         * The presentation is updated on the EDT because it reads the Swing table's selection.
         */
        override fun getActionUpdateThread(): ActionUpdateThread {
            return ActionUpdateThread.EDT
        }

        /**
         * Moves by position among siblings, not by table row. Example: for the last of three
         * children at index 2, moving down gives 3, which is not less than childCount 3, so
         * nothing happens. The move goes through the tree-table model so the view is notified, and
         * then the moved node is selected again.
         */
        override fun actionPerformed(e: AnActionEvent) {
            val selectedRow = table.selectedRow
            if (selectedRow < 0) return
            val selectedDbColumnNode = table.getDbColumn(selectedRow) ?: return
            val parentNode = selectedDbColumnNode.parent as? DefaultMutableTreeNode ?: return
            val selectedIdxInParent = Collections.list(parentNode.children()).indexOf(selectedDbColumnNode)
            val newIdx = operation(selectedIdxInParent)
            if (newIdx < 0 || newIdx >= parentNode.childCount) return
            table.treeTableModel.removeNodeFromParent(selectedDbColumnNode)
            table.treeTableModel.insertNodeInto(selectedDbColumnNode, parentNode, newIdx)
            table.tree.selectionPath = TreePath(selectedDbColumnNode.path)
        }

        override fun update(e: AnActionEvent) {
            e.presentation.run {
                isEnabled = isActionEnabled()
                isVisible = true
            }
        }

        /**
         * Enabled only when the selected row and the row operation points to both hold enabled
         * nodes with the same parent. So a move down from a group's last child onto the next
         * group's row is disabled.
         */
        private fun isActionEnabled(): Boolean {
            val selectedRow = table.selectedRow
            if (selectedRow < 0) {
                return false
            }
            val selectedDbColumn = table.getDbColumn(selectedRow)
            if (selectedDbColumn == null || !selectedDbColumn.isEnabled) {
                return false
            }
            // If no node exists at the target row, the action is disabled.
            val replacedNode = table.getDbColumn(operation(selectedRow)) ?: return false
            return replacedNode.isEnabled && replacedNode.parent == selectedDbColumn.parent
        }
    }

    companion object {
        /**
         * Preferred width of the dialog content in pixels.
         */
        const val PREFERRED_WIDTH: Int = 1000
    }
}
