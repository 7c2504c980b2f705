/*
 * Shows a modal dialog where the user ticks JPA entities of one persistence unit in a flat
 * checkbox tree. The constructor adds one node per entity under the root, clears every check, then
 * re-checks the nodes whose class qualified name appears in the preselected entities. The center
 * panel wraps the tree with select-all and unselect-all toolbar actions, validation blocks OK
 * while nothing is checked, and showAndGetResult maps the checked nodes back to EntityPsi. The
 * cell renderer draws each entity's name, with an icon only when both the node provider and the
 * persistence unit are present.
 */
package com.intellij.liquibase.common.gui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.ui.util.selectAllChildNodes
import com.intellij.jpa.jpb.model.ui.util.selectedNodes
import com.intellij.jpa.jpb.model.ui.util.unselectAllChildNodes
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.PsiClass
import com.intellij.ui.CheckboxTree
import com.intellij.ui.CheckboxTree.CheckboxTreeCellRenderer
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.ToolbarDecorator
import java.awt.Dimension
import java.util.function.Supplier
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.tree.DefaultTreeModel

class CustomEntityScopeDialog(
    project: Project,
    val persistenceUnit: OrmUnit?,
    puEntities: List<OrmEntity>?,
    val selectedEntities: List<EntityPsi>
) : HDialogWrapper(project) {

    private val entityTree: EntityCheckBoxTree = EntityCheckBoxTree()
    /**
     * May be null for the project; the renderer then draws entity names without icons.
     */
    private val ormNodeProvider: OrmNodeProvider? = OrmNodeProvider.getForProject(project)

    init {
        // set the dialog's title
        title = JpaModelBundle.message("select.entities")
        if (puEntities != null) {
            for (entity in puEntities) {
                // Each entity becomes a direct child of the root, so the tree is one level deep
                // and selectEntities only has to scan the root's children.
                entityTree.rootNode.add(CheckedTreeNode(entity))
            }
        }
        // Clears every check first so that only the entities matched in the next step start out
        // checked.
        unselectAllChildNodes(entityTree.rootNode)
        // Preselection is matched by fully qualified class name, not by object identity.
        selectEntities(selectedEntities.map { it.fqn })

        // initialize the dialog
        init()
    }

    override fun createCenterPanel(): JComponent {
        val actionToolbar = ToolbarDecorator.createDecorator(entityTree)
            .addExtraAction(object : AnAction(Supplier { JpaModelBundle.message("ViewPropertiesPanel.selectAll") }, (AllIcons.Actions.Selectall)) {
                override fun actionPerformed(e: AnActionEvent) {
                    selectAllChildNodes(entityTree.rootNode)
                    // The checks are changed on the nodes themselves rather than through the tree,
                    // so the UI is refreshed to show the new check states.
                    entityTree.updateUI()
                }
            })
            .addExtraAction(object : AnAction(Supplier { JpaModelBundle.message("ViewPropertiesPanel.unselectAll") }, (AllIcons.Actions.Unselectall)) {
                override fun actionPerformed(e: AnActionEvent) {
                    unselectAllChildNodes(entityTree.rootNode)
                    entityTree.updateUI()
                }
            })
            .setPreferredSize(Dimension(350, 400))

        (entityTree.model as DefaultTreeModel).nodeStructureChanged(entityTree.rootNode)
        return actionToolbar.createPanel()
    }

    override fun doValidate(): ValidationInfo? {
        // With no node checked, this returns an error instead of deferring to the superclass
        // check, so OK cannot close the dialog.
        return if (entityTree.rootNode.selectedNodes.isEmpty()) ValidationInfo(JpaModelBundle.message("select.at.least.one.entity")) else super.doValidate()
    }

    private fun selectEntities(fqns: List<String>) {
        // Nothing to preselect, so the tree is left with every node unchecked.
        if (fqns.isEmpty()) {
            return
        }
        // A node is checked only if its pointer resolves to a PsiClass whose qualified name is in
        // fqns; for example, with fqns = ["a.B"], only the node for class a.B is checked, and
        // nodes whose pointer no longer resolves stay unchecked.
        entityTree.rootNode.children().iterator().asSequence()
            .filter { it is CheckedTreeNode && (it.userObject as? OrmEntity)?.classPsiPointer?.element?.let { e-> (e as? PsiClass)?.qualifiedName in fqns } == true }
            .forEach { (it as CheckedTreeNode).isChecked = true }
    }

    /**
     * Checked nodes whose class pointer no longer resolves are dropped, so the result can be
     * shorter than the number of ticked rows.
     */
    fun showAndGetResult(): List<EntityPsi> {
        return if (showAndGet()) {
            (entityTree.rootNode) // get all selected nodes
                .selectedNodes
                // extract the user objects from the nodes
                .map { still->  (still as CheckedTreeNode).userObject as? OrmEntity }
                // filter null values
                .mapNotNull  { still -> still?.classPsiPointer?.element as PsiClass? }
                // convert PSI classes to EntityPsi instances
                .map { EntityPsi.getInstance(it) }
        } else {
            // On cancel, the selection passed in is returned unchanged.
            selectedEntities
        }
    }

    /**
     * The root's user object is a Pair, not an OrmEntity, so the renderer returns early for it and
     * the entity match in selectEntities skips it.
     */
    inner class EntityCheckBoxTree(
        val rootNode: CheckedTreeNode = CheckedTreeNode(Pair(null, "root_node"))
    ) : CheckboxTree(EntityCheckboxTreeCellRenderer(), rootNode)

    inner class EntityCheckboxTreeCellRenderer(opaque: Boolean = true, usePartialStatusForParentNodes: Boolean = true) :
        CheckboxTreeCellRenderer(opaque, usePartialStatusForParentNodes) {
        override fun customizeRenderer(
            tree: JTree?,
            value: Any?,
            selected: Boolean,
            expanded: Boolean,
            leaf: Boolean,
            row: Int,
            hasFocus: Boolean
        ) {

            // Any node that does not hold an OrmEntity is left unrendered by this method.
            val model = ((value as? CheckedTreeNode)?.userObject as? OrmEntity) ?: return
            // the entity icon needs both the node provider and the persistence unit
            if (ormNodeProvider != null && persistenceUnit != null) {
                // set the entity icon
                textRenderer.icon = ormNodeProvider.createEntityNode(project, persistenceUnit, model)
                    .presentation.getIcon(true)
            }

            // The entity name is appended after the icon is set, so both show in the same cell.
            textRenderer.append(model.name)
        }
    }
}
