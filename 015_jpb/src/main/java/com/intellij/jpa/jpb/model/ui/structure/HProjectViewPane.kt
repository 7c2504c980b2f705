package com.intellij.jpa.jpb.model.ui.structure

import com.intellij.ide.projectView.impl.AbstractProjectViewPaneWithAsyncSupport
import com.intellij.ide.projectView.impl.ProjectViewTree
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.newvfs.BulkFileListener
import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import com.intellij.psi.PsiElement
import com.intellij.util.ui.tree.TreeUtil
import javax.swing.JComponent
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

/**
 * A project-view pane of the plug-in's structure trees. It rebuilds when files change or when the
 * structure update topic is published, tells the registered selection listeners about a selected
 * node, and offers the selected PSI element to actions.
 */
abstract class HProjectViewPane(project: Project) : AbstractProjectViewPaneWithAsyncSupport(project) {

    init {
        // The pane is the parent disposable, so both subscriptions end when the pane is disposed.
        val connection = project.messageBus.connect(this)
        connection.subscribe(StructureViewUpdateTrigger.TOPIC, object : StructureViewUpdateTrigger {
            override fun update(events: List<VFileEvent>) {
                // Copied because doEnqueuedUpdate takes a MutableList. The list may be empty when
                // the topic is published without file events.
                doEnqueuedUpdate(events.toMutableList())
            }
        })
        connection.subscribe(VirtualFileManager.VFS_CHANGES, object : BulkFileListener {
            override fun after(events: MutableList<out VFileEvent>) {
                // VFS events are not limited to this project's files.
                doEnqueuedUpdate(events)
            }
        })
    }

    /** The name given to the pane's component. */
    open fun getComponentName(): String = id

    /** Rebuilds the tree after the file changes. */
    protected open fun doEnqueuedUpdate(events: MutableList<out VFileEvent>) {
        // The events are ignored here and every update rebuilds from the root; subclasses may look
        // at them.
        updateFromRoot(true)
    }

    override fun createTree(treeModel: DefaultTreeModel): ProjectViewTree {
        val tree = super.createTree(treeModel)
        tree.addTreeSelectionListener {
            // Every selection change, including clearing it, notifies all registered extensions
            // with this pane.
            StructureViewNodeSelectionListener.EP_NAME.extensionList.forEach { it.afterNodeSelected(this) }
        }
        return tree
    }

    override fun createComponent(): JComponent {
        val component = super.createComponent()
        // Defaults to the pane id unless getComponentName is overridden.
        component.name = getComponentName()
        return component
    }

    /** The node of the lead selection, or null. */
    val selectedProjectNode: AbstractTreeNode<*>?
        get() = TreeUtil.getLastUserObject(AbstractTreeNode::class.java, selectedPath)

    /** The PSI element that the selected user objects stand for; the first one that is an element. */
    open fun getSelectedPsiElement(selection: Array<out Any>): PsiElement? = selection.firstOrNull() as? PsiElement

    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        // Without a tree or a selection the array is empty. Nodes that are not
        // DefaultMutableTreeNode are skipped.
        val selection = tree?.selectionPaths.orEmpty()
            .mapNotNull { (it.lastPathComponent as? DefaultMutableTreeNode)?.userObject }
            .toTypedArray()
        // Null when no selected object stands for a PSI element.
        sink.set(CommonDataKeys.PSI_ELEMENT, getSelectedPsiElement(selection))
    }
}
