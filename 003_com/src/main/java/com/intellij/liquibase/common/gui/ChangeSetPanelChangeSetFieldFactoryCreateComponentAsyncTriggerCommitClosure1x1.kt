/*
 * Wraps a coroutine body that fills the factory's XML editor with the source collected for its
 * change-set node. The text is reformatted through the panel before it is set, and a null source
 * clears the editor.
 */
package com.intellij.liquibase.common.gui

import com.intellij.openapi.application.writeAction
import kotlinx.coroutines.CoroutineScope
import javax.swing.tree.DefaultMutableTreeNode

internal class ChangeSetPanelChangeSetFieldFactoryCreateComponentAsyncTriggerCommitClosure1x1(
    private val changeSetPanel: ChangeSetPanel,
    private val factory: ChangeSetPanel.ChangeSetFieldFactory
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dialog: ChangeLogPreviewDialog = changeSetPanel.dialog
        val changeSetNode: DefaultMutableTreeNode = factory.changeSetNode
        val changeSource: String? = dialog.collectChangeSetSource(changeSetNode)

        // The editor text is replaced inside the platform's write action. A null source falls
        // through the let and the elvis to an empty string, so stale text is cleared rather than
        // kept.
        writeAction {
            factory.xmlFileEditor.setText(changeSource?.let(changeSetPanel::reformatXmlSource) ?: "")
        }
    }
}
