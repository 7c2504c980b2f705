package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.IdGeneratedStrategy
import com.intellij.jpa.jpb.model.service.EntityAttributeContextResolver
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.psi.util.ClassUtil
import com.intellij.re.msg.ReBundle
import com.intellij.re.ui.DbColumnTreeNode
import com.intellij.re.ui.DbColumnsTable
import com.intellij.re.ui.ReColumnsTreeHelper
import com.intellij.re.ui.SimpleSelectColumnDialog
import com.intellij.ui.CheckboxTreeListener
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.JBColor
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liquibase.structure.core.Sequence

/**
 * The details of the relation selected in the entities-from-DB dialog: the entity's class name, its parent class, how
 * its id is generated (and from which sequence), its id columns where the table has no primary key, and its columns.
 * Edits are written back to the relation node by apply().
 */
class RelationPanel(
    val project: Project,
    private val masterDetailsPanel: MasterDetailsRelationPanel,
    private val dialog: BulkReverseEngineeringDialog,
) : BorderLayoutPanel() {
    private var relationNode: RelationNode? = null

    private val errorLabel = JBLabel().apply { foreground = JBColor.RED }
    val classNameField = JBTextField()
    val parentNonJpaField = JBTextField()
    /**
     * The null entry means no strategy and is what a node without one shows.
     */
    private val generatedValueStrategyField = ComboBox(CollectionComboBoxModel(listOf<IdGeneratedStrategy?>(null) + IdGeneratedStrategy.entries, null))
    val sequenceField = ComboBox<Sequence>().apply { renderer = SimpleListCellRenderer.create("") { it.name } }
    private val idColumnsButton = JButton(JpaModelBundle.message("select.id.columns"))

    val dbColumnsTable = DbColumnsTable(
        project,
        masterDetailsPanel.pkgName.orEmpty(),
        dialog.contextElement ?: dialog.directory,
        EntityAttributeContextResolver.getInstance(project).createContext(null, null, dialog.ormFramework, null),
        this,
    )

    init {
        generatedValueStrategyField.addActionListener {
            // The sequence only applies to the SEQUENCE strategy.
            sequenceField.isEnabled = generatedValueStrategyField.selectedItem == IdGeneratedStrategy.SEQUENCE
        }
        idColumnsButton.addActionListener {
            // With no relation shown, the button does nothing.
            val node = relationNode ?: return@addActionListener
            val selectDialog = SimpleSelectColumnDialog(project, node.relation.columns, node.idColumns)
            if (selectDialog.showAndGet()) {
                // The node's list is refilled in place, and only on OK; cancelling keeps it.
                node.idColumns.clear()
                node.idColumns.addAll(selectDialog.getSelectedAttributes())
            }
        }
        // A checked column may pull in the relations it refers to.
        dbColumnsTable.addCheckboxTreeListener(object : CheckboxTreeListener {
            override fun nodeStateChanged(node: CheckedTreeNode) {
                val columnNode = node as? DbColumnTreeNode ?: return
                // Runs under the panel's modality state, so the coroutine is not held back while
                // the modal dialog is open.
                masterDetailsPanel.coroutineScope.launch(ModalityState.stateForComponent(this@RelationPanel).asContextElement()) {
                    masterDetailsPanel.relationNodeStateChanged(columnNode)
                }
            }
        })
        addToTop(FormBuilder.createFormBuilder()
            .addComponent(errorLabel)
            .addLabeledComponent(ReBundle.messageWithColon("relation.className"), classNameField)
            .addLabeledComponent(ReBundle.messageWithColon("relation.parentClass"), parentNonJpaField)
            .addLabeledComponent(ReBundle.messageWithColon("relation.idGeneration"), generatedValueStrategyField)
            .addLabeledComponent(ReBundle.messageWithColon("relation.sequence"), sequenceField)
            .addComponent(idColumnsButton)
            .panel)
        addToCenter(dbColumnsTable)
    }

    /** Shows the relation's details and columns, after writing back the edits of the relation shown before. */
    fun setRelationNode(node: RelationNode?) {
        // Must run before relationNode changes, so the edits land on the node shown before and not
        // on the new one.
        apply()
        relationNode = node
        setErrorLabel(null)
        // With no node the columns are cleared, while the fields keep their old text.
        if (node == null) {
            dbColumnsTable.clearAllNodes()
            return
        }
        classNameField.text = node.className
        classNameField.isEnabled = node.isEnabled
        parentNonJpaField.text = node.parentEntity?.fqn.orEmpty()
        parentNonJpaField.isEnabled = node.isEnabled
        generatedValueStrategyField.selectedItem = node.generatedValueStrategy
        sequenceField.model = CollectionComboBoxModel(dialog.selectTablePanel.dbSnapshotModel.sequences.toList(), node.idSequence)
        sequenceField.isEnabled = node.generatedValueStrategy == IdGeneratedStrategy.SEQUENCE
        idColumnsButton.isVisible = ReColumnsTreeHelper.isViewOrNoPk(node.relation)
        // Columns may be loaded off the EDT; the table is filled back on the EDT.
        masterDetailsPanel.coroutineScope.launch(ModalityState.stateForComponent(this).asContextElement()) {
            val store = masterDetailsPanel.loadColumnNodeStoreIfNeed(node)
            withContext(Dispatchers.EDT) {
                // If another relation was chosen while loading, this result is dropped.
                if (relationNode === node) {
                    dbColumnsTable.initDbColumns(store)
                    dbColumnsTable.expandNode(dbColumnsTable.columnsNode)
                }
            }
        }
    }

    /** Writes the edits back to the relation node; a class name and parent only for a new entity. */
    fun apply() {
        val node = relationNode ?: return
        // Class name and parent are written back only for an enabled node; strategy and sequence
        // always are.
        if (node.isEnabled) {
            node.className = classNameField.text.trim()
            val parentEntity = parseParentEntity(parentNonJpaField.text.trim())
            // Compared by fqn, so leaving the text unchanged keeps the parent attributes already
            // chosen for the columns; two nulls count as equal.
            if (parentEntity?.fqn != node.parentEntity?.fqn) {
                node.parentEntity = parentEntity
                // Columns not loaded yet have nothing to rematch.
                node.columnNodesStore?.let { store -> matchParentAttributes(store.newColumnNodes, parentEntity) }
            }
        }
        // The null entry, or anything that is not a strategy, is stored as null.
        node.generatedValueStrategy = generatedValueStrategyField.selectedItem as? IdGeneratedStrategy
        node.idSequence = sequenceField.selectedItem as? Sequence
    }

    fun setErrorLabel(errorMsg: String?) {
        errorLabel.text = errorMsg.orEmpty()
        // Hidden for null and for an empty message.
        errorLabel.isVisible = !errorMsg.isNullOrEmpty()
    }

    /** The class named by the text: an entity of the project, or else a model that names it (validated later). */
    private fun parseParentEntity(fqn: String): Entity? {
        // An empty field means no parent.
        if (fqn.isEmpty()) return null
        Fqn.ofFullName(fqn).toPsiClass(project)?.let { return EntityPsi.getInstance(it) }
        // A class that cannot be found becomes a model that holds only its name, split into class
        // and package.
        return EntityModel().apply {
            className = ClassUtil.extractClassName(fqn)
            packageName = ClassUtil.extractPackageName(fqn)
        }
    }

    /** Offers the parent's attributes to each column; the one mapped to the column's name is chosen. */
    private fun matchParentAttributes(columnNodes: List<DbColumnTreeNode>, parentEntity: Entity?) {
        val parentAttributes = parentEntity?.allAttributes.orEmpty()
        for (columnNode in columnNodes) {
            columnNode.possibleParentAttributes = parentAttributes
            // A parent attribute is chosen when its column matches the column's name as a DB
            // identifier; with none, the column maps to a new attribute.
            columnNode.suitableParentAttribute = parentAttributes.firstOrNull { DbIdentifierHelper.compareIdentifier(it.column, columnNode.name) }
        }
    }
}
