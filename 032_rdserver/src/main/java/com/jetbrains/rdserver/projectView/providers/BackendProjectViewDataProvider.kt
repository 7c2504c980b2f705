/*
 * Publishes action data for a client's project view selection on the backend. dataSnapshot needs
 * both the client session and the selection from the snapshot. It puts clipboard and delete
 * providers in the sink at once, but only for clients with file write access. Every other key is
 * computed lazily from the selected nodes (dataSnapshotNodes) or from their file system items
 * (dataSnapshotPsiItems). Each lazy getter reads the selection again on its own, and no result is
 * shared between keys.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {

    /**
     * If either the session or the selection is missing, the method returns without filling the
     * sink, so actions get no project view data from it.
     */
    override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
        val clientSession = snapshot.get(BackendDataKeys.PROJECT_SESSION) ?: return

        val projectViewSelection = snapshot.get(BackendDataKeys.PROJECT_VIEW_SELECTION) ?: return

        val project = clientSession.project
        val placeholderPanel = JPanel()
        val item = BackendProjectViewDataProviderDelegator(projectViewSelection, clientSession, this, project, placeholderPanel)

        // The IDE view gets a lambda, so its items are read from the selection only when it is
        // queried.
        sink[LangDataKeys.IDE_VIEW] = BackendIdeView { dataSnapshotPsiItems(projectViewSelection, clientSession, this) }

        sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(clientSession) { item.copyProvider }
        sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(clientSession) { item.cutProvider }
        sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(clientSession) { item.pasteProvider }
        // Unlike copy, cut and paste, the delete provider is one shared object rather than coming
        // from the delegator.
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(clientSession) { BackendProjectViewDeleteElementProvider }

        sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
            // The cast holds because ProjectViewNode is an AbstractTreeNode, which is Navigatable
            // through NavigationItem.
            @Suppress("UNCHECKED_CAST")
            (dataSnapshotNodes(projectViewSelection, clientSession)?.toTypedArray() as Array<Navigatable>?)
        }

        sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
            dataSnapshotPsiItems(projectViewSelection, clientSession, this)?.map { it.virtualFile }?.toTypedArray()
        }
        sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
            // Only the first item counts, so a selection of several files yields the first one's
            // file.
            dataSnapshotPsiItems(projectViewSelection, clientSession, this)?.firstOrNull()?.virtualFile
        }

        sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
            val dataSnapshotNodes = dataSnapshotNodes(projectViewSelection, clientSession) ?: return@lazy null

            val elements = arrayListOf<PsiElement>()
            // Nodes whose value is not a PsiElement are skipped, so the array can be empty even
            // when nodes exist.
            dataSnapshotNodes.forEach { node ->
                node.value.also { if (it is PsiElement) elements += it }
            }
            elements.toTypedArray()
        }
        sink.lazy(LangDataKeys.PSI_ELEMENT) {
            // This picks the first node that has a PSI value, which need not be the first selected
            // node.
            dataSnapshotNodes(projectViewSelection, clientSession)?.firstNotNullOfOrNull { it.value as? PsiElement }
        }

        sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
            // A selected directory wins; otherwise the directory containing the first selected file
            var candidate: PsiElement? = dataSnapshotPsiItems(projectViewSelection, clientSession, this)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
            // For a selection of [file in dir X, dir Y], dir Y is chosen; for [file in dir X]
            // alone, X is chosen.
            if (candidate == null) candidate = dataSnapshotPsiItems(projectViewSelection, clientSession, this)?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }

            candidate
        }
        sink.lazy(PlatformCoreDataKeys.MODULE) {
            // Items with no module are dropped, and duplicates are merged, so files in modules A
            // and B give null while two files in A give A.
            dataSnapshotPsiItems(projectViewSelection, clientSession, this)?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull()
        }

        sink.lazy(LangDataKeys.MODULE_CONTEXT) {
            // A multi-node selection gives no single module context.
            dataSnapshotNodes(projectViewSelection, clientSession)?.singleOrNull()?.let {
                moduleContext(clientSession.project, it.value)
            }
        }
        sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
            // Never null: an empty selection passes an empty array to moduleContexts.
            dataSnapshotModuleContexts(clientSession, projectViewSelection)
        }

        sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
            // This ignores the selection and returns one group per module of the project, built
            // from its module file path.
            ModuleGrouper.instanceFor(clientSession.project).getAllModules().map { ModuleGroup(listOf(it.moduleFilePath)) }.toTypedArray()
        }
    }

    // Providers that modify files are only handed out to clients with write access
    private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? = if (ClientPermissionManager.getInstance(session).hasFileWriteAccess()) {
        getter()
    } else {
        null
    }

    /**
     * Resolution order is the item itself, then the containing file of any other PSI value, then
     * the node's virtual file looked up in the project.
     */
    private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
        return when (val value = node.value) {
            is PsiFileSystemItem -> value
            is PsiElement -> value.containingFile
            else -> (node as? ProjectViewNode<*>)?.virtualFile?.let { PsiUtilCore.findFileSystemItem(node.project, it) }
        }
    }

    /**
     * An empty list becomes null, so every lazy key built on it yields null instead of an empty
     * result.
     */
    private fun dataSnapshotNodes(projectViewSelection: BackendProjectViewSelection, clientSession: ClientProjectSession): List<ProjectViewNode<*>>? = projectViewSelection.getNodes(clientSession).filterIsInstance<ProjectViewNode<*>>().ifEmpty { null }

    private fun dataSnapshotPsiItems(projectViewSelection: BackendProjectViewSelection, clientSession: ClientProjectSession, dataProvider: BackendProjectViewDataProvider): List<PsiFileSystemItem>? = dataSnapshotNodes(projectViewSelection, clientSession)?.mapNotNull { dataProvider.findPsiFileSystemItem(it) }?.ifEmpty { null }

    private fun dataSnapshotModuleContexts(clientSession: ClientProjectSession, projectViewSelection: BackendProjectViewSelection): Array<Module> {
        // Nodes with a null value are dropped before the module contexts are computed.
        return moduleContexts(clientSession.project, dataSnapshotNodes(projectViewSelection, clientSession)?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray()
    }
}
