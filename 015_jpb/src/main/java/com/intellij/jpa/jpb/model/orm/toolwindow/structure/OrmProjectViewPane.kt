/*
 * Shows a persistence tree in the project view, built by OrmStructureTreeStructure, and finds rows
 * in it for frameworks and PSI elements. The two select overloads walk the tree model with
 * TreeVisitor callbacks, going down only into subtrees that can hold the target, then expand or
 * select the matching path. A mouse listener on the tree turns a single click on the type part of
 * an attribute row into navigation to that type. uiDataSnapshot passes the selected framework,
 * unit and entities to actions by climbing the selection path. File-system updates wait for a
 * non-blocking read action and then run on the UI thread.
 */
package com.intellij.jpa.jpb.model.orm.toolwindow.structure

import com.intellij.ide.SelectInTarget
import com.intellij.ide.impl.ProjectViewSelectInTarget
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.ProjectAbstractTreeStructureBase
import com.intellij.ide.projectView.impl.ProjectViewRenderer
import com.intellij.ide.projectView.impl.ProjectViewTree
import com.intellij.ide.projectView.impl.nodes.BasePsiNode
import com.intellij.ide.projectView.impl.nodes.ClassTreeNode
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.action.ActionFilterHolder
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityAttributeNode
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmUnitNode
import com.intellij.jpa.jpb.model.orm.toolwindow.node.PersistenceUnitsSection
import com.intellij.jpa.jpb.model.ui.structure.HProjectViewPane
import com.intellij.jpa.jpb.model.ui.structure.HSection
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMember
import com.intellij.ui.PopupHandler
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.ui.tree.TreeUtil
import java.awt.event.MouseEvent
import java.awt.event.MouseListener
import java.util.concurrent.Callable
import javax.swing.JComponent
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeNode
import javax.swing.tree.TreePath
import javax.swing.Icon

open class OrmProjectViewPane(project: Project) : HProjectViewPane(project) {

    override fun getIcon(): Icon {
        return JpaIcons.PersistenceUnit
    }

    override fun isInitiallyVisible(): Boolean = false

    override fun getTitle(): String {
        return NAME
    }

    override fun getId(): String {
        return ID
    }

    /**
     * The select-in target below reports this same weight, so both keep the same relative order.
     */
    override fun getWeight(): Int {
        return 2
    }

    override fun getComponentName(): String {
        return "OrmPane"
    }

    override fun createStructure(): ProjectAbstractTreeStructureBase {
        return OrmStructureTreeStructure(myProject)
    }

    override fun createSelectInTarget(): SelectInTarget {
        return MyProjectViewSelectInTarget()
    }

    /**
     * Forwards weight, title and id from the enclosing pane, so a "Select In" request opens this
     * pane and not the default project view.
     */
    private inner class MyProjectViewSelectInTarget : ProjectViewSelectInTarget(myProject), DumbAware {

        override fun getWeight(): Float {
            return this@OrmProjectViewPane.weight.toFloat()
        }

        override fun toString(): String {
            return this@OrmProjectViewPane.title
        }

        override fun getMinorViewId(): String {
            return this@OrmProjectViewPane.id
        }
    }

    /**
     * MouseListener requires all five callbacks, so the four unused ones are left empty; only
     * mouseClicked does any work.
     */
    override fun createTree(treeModel: DefaultTreeModel): ProjectViewTree {
        val projectTree = super.createTree(treeModel)
        projectTree.addMouseListener(object : MouseListener {
            override fun mouseClicked(e: MouseEvent) {
                handleClick(e, projectTree)
            }

            override fun mousePressed(e: MouseEvent) {
            }

            override fun mouseReleased(e: MouseEvent) {
            }

            override fun mouseEntered(e: MouseEvent) {
            }

            override fun mouseExited(e: MouseEvent) {
            }
        })

        return projectTree
    }

    /**
     * A node that is not a DefaultMutableTreeNode stops the walk, and rows that are not sections
     * are passed through. A PersistenceUnitsSection for another framework has its children
     * skipped, so only the matching framework's section is reached, expanded, and ends the walk.
     */
    fun select(ormFramework: OrmFramework) {
        (tree.model as TreeVisitor.Acceptor).accept { path ->
            val node = path.lastPathComponent as? DefaultMutableTreeNode ?: return@accept TreeVisitor.Action.INTERRUPT
            val section = node.userObject as? HSection<*> ?: return@accept TreeVisitor.Action.CONTINUE

            if (section is PersistenceUnitsSection) {
                if (section.ormUnitsProvider.framework == ormFramework) {
                    TreeUtil.expandPaths(tree, listOf(path))
                    return@accept TreeVisitor.Action.INTERRUPT
                } else {
                    return@accept TreeVisitor.Action.SKIP_CHILDREN
                }
            }

            return@accept TreeVisitor.Action.CONTINUE
        }
    }

    /**
     * The element's module is worked out once, before the walk, and every visited unit node is
     * compared with it. Only units of that module are opened, so entities in other modules are
     * never visited.
     */
    fun select(psiElement: PsiElement) {
        val module = psiElement.module()
        (tree.model as TreeVisitor.LoadingAwareAcceptor).accept({ path ->
            val node = path.lastPathComponent as? DefaultMutableTreeNode ?: return@accept TreeVisitor.Action.INTERRUPT
            val userObject = node.userObject
            if (userObject is ClassTreeNode) {
                val psiClass = userObject.psiClass
                // A file also matches the class declared in it, so selecting a source file selects
                // its class row.
                if (psiClass == psiElement || psiElement is PsiFile && psiClass?.containingFile?.virtualFile == psiElement.virtualFile) {
                    TreeUtil.selectPaths(tree, arrayOf(path))
                    return@accept TreeVisitor.Action.INTERRUPT
                }
            }

            val section = userObject as? HSection<*> ?: return@accept TreeVisitor.Action.CONTINUE

            return@accept when (section) {
                is DefaultOrmUnitNode -> {
                    if (section.ormUnit.module == module) {
                        TreeVisitor.Action.CONTINUE
                    } else {
                        TreeVisitor.Action.SKIP_CHILDREN
                    }
                }

                is DefaultOrmEntityNode -> {
                    val entityClass = section.entity.classPsiPointer?.element
                    if (psiElement == entityClass) {
                        TreeUtil.selectPaths(tree, arrayOf(path))
                        TreeVisitor.Action.INTERRUPT
                    } else if (psiElement is PsiFile && entityClass?.containingFile?.virtualFile == psiElement.virtualFile) {
                        TreeUtil.selectPaths(tree, arrayOf(path))
                        TreeVisitor.Action.INTERRUPT
                    } else {
                        TreeVisitor.Action.CONTINUE
                    }
                }

                is DefaultOrmEntityAttributeNode -> {
                    // Only a member can match an attribute, so for any other element the
                    // attribute's children are skipped.
                    if (psiElement !is PsiMember) {
                        return@accept TreeVisitor.Action.SKIP_CHILDREN
                    }

                    val memberPsi = section.attribute.psiMemberPointer?.element
                    if (memberPsi == psiElement) {
                        TreeUtil.selectPaths(tree, arrayOf(path))
                        TreeVisitor.Action.INTERRUPT
                    } else {
                        TreeVisitor.Action.CONTINUE
                    }
                }

                else -> {
                    // Any other section matches only when its own value is the element itself.
                    val value = section.value
                    if (value is PsiElement && value == psiElement) {
                        TreeUtil.selectPaths(tree, arrayOf(path))
                        TreeVisitor.Action.INTERRUPT
                    } else {
                        TreeVisitor.Action.CONTINUE
                    }
                }
            }
        }, true)
    }

    /**
     * Gives true as soon as the node is a section of an OrmUnit in the element's module, whether
     * or not a class row for the file is found inside it.
     */
    private fun selectInSection(psiElement: PsiElement, node: TreeNode): Boolean {
        val section = (node as? DefaultMutableTreeNode)?.userObject as? HSection<*> ?: return false
        val value = section.value
        if (value !is OrmUnit) {
            return false
        }

        if (value.module != psiElement.module()) {
            return false
        }

        selectPsiFileInUnitSection(psiElement, node)
        return true
    }

    /**
     * Searches the unit's subtree for the first row whose ProjectViewNode value is a PsiClass in
     * the same virtual file as the element, then selects that row. The local node shadows the
     * parameter.
     */
    private fun selectPsiFileInUnitSection(psiElement: PsiElement, node: DefaultMutableTreeNode): Boolean {
        val psiFile = psiElement.containingFile
        val virtualFile = psiFile.virtualFile
        val node = TreeUtil.treeNodeTraverser(node)
            .firstOrNull { dbNode ->
                dbNode is DefaultMutableTreeNode
                        && ((dbNode.userObject as? ProjectViewNode<*>)?.value)
                    .let { value ->
                        value is PsiClass && value.containingFile.virtualFile == virtualFile
                    }
            }

        if (node is DefaultMutableTreeNode) {
            tree.selectionPath = TreePath(node.path)
            return true
        }

        return false

    }

    /**
     * Double clicks and rows other than attributes with a type navigatable are ignored. The row is
     * rendered again through the tree's renderer, so its fragments line up with what the user sees
     * on screen.
     */
    private fun handleClick(e: MouseEvent, tree: ProjectViewTree) {
        if (e.clickCount != 1) {
            return
        }

        val treePath = tree.getPathForLocation(e.x, e.y) ?: return
        val lastPathComponent = treePath.lastPathComponent
        val node = lastPathComponent as? DefaultMutableTreeNode ?: return
        val userObject = node.userObject ?: return

        if (userObject !is DefaultOrmEntityAttributeNode) {
            return
        }

        val navigatable = userObject.typeNavigatable ?: return
        val renderer = tree.cellRenderer as? ProjectViewRenderer ?: return
        val rendererComponent = renderer.getTreeCellRendererComponent(tree, userObject, false, false, true, tree.getRowForPath(treePath), false) as? SimpleColoredComponent ?: return

        // findFragmentAt expects x relative to the rendered row. For example, a click at e.x = 150
        // on a row whose bounds start at x = 40 gives 110. Missing bounds fall back to 0.
        val x = e.x - (tree.getPathBounds(treePath)?.x ?: 0)

        // A click on the second rendered fragment navigates to the attribute's type
        val fragment = rendererComponent.findFragmentAt(x)
        if (fragment == 1) {
            navigatable.navigate(true)
        }
    }

    /**
     * Left empty, so this pane sets up no drag-and-drop.
     */
    override fun enableDnD() {
    }

    /**
     * The default PopupHandler is removed before the ORM popup is installed, so a right click
     * opens one menu and not two. TREE_POPUP_GROUP_ID must be registered as an ActionGroup, or the
     * cast throws.
     */
    override fun createComponent(): JComponent {
        val component = super.createComponent()
        val popupHandler = tree
            .mouseListeners
            .firstOrNull { it is PopupHandler }
        if (popupHandler != null) {
            tree.removeMouseListener(popupHandler)
        }

        PopupHandler.installPopupMenu(
            tree,
            ActionManager.getInstance().getAction(TREE_POPUP_GROUP_ID) as ActionGroup,
            ActionPlaces.getActionGroupPopupPlace(TREE_POPUP_PLACE)
        )

        return component
    }

    /**
     * Only the first selected object counts. A section yields its value when that value is a
     * PsiElement, and null otherwise.
     */
    override fun getSelectedPsiElement(selection: Array<out Any>): PsiElement? {
        return when (val first = selection.firstOrNull()) {
            is PsiElement -> {
                first
            }

            is HSection<*> -> {
                first.value as? PsiElement
            }

            is BasePsiNode<*> -> {
                first.value
            }

            else -> {
                null
            }
        }
    }

    /**
     * ORM_FRAMEWORK comes from the nearest PersistenceUnitsSection ancestor, or failing that from
     * the nearest unit's framework. ORM_UNIT climbs to an ancestor unit, but ORM_UNIT_EXPLICIT is
     * set only when the selected row is itself a unit. ORM_ENTITIES reads the leaf of every
     * selected path without climbing.
     */
    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        sink.set(StructureKeys.STRUCTURE_NODE, selectedProjectNode)
        sink.set(StructureKeys.ACTION_FILTER, TreeUtil.getLastUserObject(ActionFilterHolder::class.java, selectedPath)?.actionFilter)
        sink.set(StructureKeys.VIEW_SETTINGS, myTreeStructure as? ViewSettings)
        sink.set(StructureKeys.ORM_FRAMEWORK, getSelectedNodeWithType(PersistenceUnitsSection::class.java, true)?.ormUnitsProvider?.framework
            ?: getSelectedNodeWithType(DefaultOrmUnitNode::class.java, true)?.ormUnit?.ormFramework)
        sink.set(StructureKeys.ORM_UNIT, getSelectedNodeWithType(DefaultOrmUnitNode::class.java, true)?.ormUnit)
        sink.set(StructureKeys.ORM_UNIT_EXPLICIT, getSelectedNodeWithType(DefaultOrmUnitNode::class.java, false)?.ormUnit)
        sink.set(StructureKeys.ORM_ENTITY, getSelectedNodeWithType(DefaultOrmEntityNode::class.java, true)?.entity)
        sink.set(StructureKeys.ORM_ENTITIES, getSelectedNodesWithType(DefaultOrmEntityNode::class.java).map { it.entity })
    }

    /**
     * Starts at the selected row and moves to parent paths while withParent is true; the first
     * user object assignable to clazz wins. The climb returns null when a path component is not a
     * DefaultMutableTreeNode, a user object is null, or the root is passed. For a row two levels
     * below a unit node, true reaches the unit, while false returns null.
     */
    private fun <T> getSelectedNodeWithType(clazz: Class<T>, withParent: Boolean): T? {
        var path = tree?.selectionPath ?: return null
        while (true) {
            val node = path.lastPathComponent as? DefaultMutableTreeNode ?: return null
            val value = node.userObject ?: return null
            if (clazz.isAssignableFrom(value.javaClass)) {
                return clazz.cast(value)
            }

            if (!withParent) {
                return null
            }

            path = path.parentPath ?: return null
        }
    }

    /**
     * Checks just the last component of each selected path, never its ancestors. The result
     * follows the order of selectionPaths and leaves out rows of other types.
     */
    private fun <T> getSelectedNodesWithType(clazz: Class<T>): List<T> {
        return (tree?.selectionPaths ?: return emptyList()).mapNotNull {
            val value = (it.lastPathComponent as? DefaultMutableTreeNode)?.userObject
            if (value != null && clazz.isAssignableFrom(value.javaClass)) {
                clazz.cast(value)
            } else {
                null
            }
        }
    }

    companion object {
        private const val NAME = "Persistence"
        const val ID = "ormProjectView"
        const val TOOLBAR_GROUP_ID = "com.intellij.orm.structure.toolbar"
        const val TOOLBAR_PLACE = "OrmProjectViewToolbar"
        /**
         * createComponent uses this group and place to install the tree's context menu.
         */
        const val TREE_POPUP_GROUP_ID = "com.intellij.orm.structure.popup"
        const val TREE_POPUP_PLACE = "OrmViewPopup"
    }

    /**
     * isJpaProject runs as a non-blocking read action that expires when this pane is disposed.
     * coalesceBy(this) cancels an earlier submission that is still pending, so a burst of events
     * ends in one update. Only the latest events list then reaches super, on the UI thread under
     * any modality; the computed value is not read in the callback.
     */
    override fun doEnqueuedUpdate(events: MutableList<out VFileEvent>) {
        ReadAction.nonBlocking(Callable { JpaUtils.isJpaProject(myProject, null) })
            .expireWith(this as Disposable)
            .coalesceBy(this)
            .finishOnUiThread(ModalityState.any()) {
                super.doEnqueuedUpdate(events)
            }
            .submit(AppExecutorUtil.getAppExecutorService())
    }
}
