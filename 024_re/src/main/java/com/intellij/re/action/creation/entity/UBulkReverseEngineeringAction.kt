/*
 * Reverse engineering action that reads the selected tables and data store from the event through
 * ReverseEngineeringActionUtils and appears only when an entity writer is available.
 */
package com.intellij.re.action.creation.entity

import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.re.msg.ReBundle

class UBulkReverseEngineeringAction : BulkReverseEngineeringAction() {

    /**
     * Enabled and visible only if an entity writer resolves; the label then includes that
     * framework's entity naming.
     */
    override fun customUpdate(e: AnActionEvent, project: Project) {

        val entityWriter = getEntityWriter(project, e)
        e.presentation.setEnabledAndVisible(entityWriter != null)
        if (entityWriter != null) {
            e.presentation.text = ReBundle.message(
                "action.JpbCreateUJpaEntityFromTable.text",
                entityWriter.framework.naming.entities
            )
        }
    }

    /**
     * Visible if the parent allows it or the event resolves at least one database table.
     */
    override fun isNonIdeaViewVisibleAction(event: AnActionEvent) = super.isNonIdeaViewVisibleAction(event) ||
            ReverseEngineeringActionUtils.resolveDbTables(event).isNotEmpty()

    override fun getSelectedTableNames(event: AnActionEvent) =
        ReverseEngineeringActionUtils.resolveDbTables(event).map { it.name }.toTypedArray()

    override fun getSelectedDataStore(event: AnActionEvent): DataStore? {
        // The data store from the event's selection wins; the parent's is used only when that is
        // null.
        return ReverseEngineeringActionUtils.getSelectedDataStore(event) ?: super.getSelectedDataStore(event)
    }
}
