/*
 * Shows a modal dialog with a localized, read-only HTML message and two buttons, a relabeled OK
 * ("proceed") and Cancel. The init block sets the title before calling init(), which builds the
 * buttons and the message pane.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.liquibase.common.PersistenceUnitField
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.util.ui.HTMLEditorKitBuilder
import com.intellij.util.ui.JBUI
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JEditorPane

class PersistenceUnitValidationDialog(val persistenceUnitField: PersistenceUnitField) : DialogWrapper(persistenceUnitField.project) {
    init {
        title = JpaModelBundle.message("PersistenceUnitValidationDialog.title")
        // DialogWrapper.init() builds the UI through createActions and createCenterPanel, so the
        // title must already be set.
        init()
    }

    override fun createActions(): Array<Action> {
        val actions = mutableListOf<Action>()
        // Only the label changes; pressing it still closes the dialog with the OK exit code.
        actions.add(okAction.apply { putValue(Action.NAME, JpaModelBundle.message("PersistenceUnitValidationDialog.proceed")) })
        actions.add(cancelAction)

        return actions.toTypedArray()
    }

    override fun createCenterPanel(): JComponent {
        val messagePane =  JEditorPane().apply {
            editorKit = HTMLEditorKitBuilder.simple()
            isEditable = false
            // Transparent, borderless and with no margin, the pane reads like a plain label.
            isOpaque = false
            border = null
            margin = JBUI.emptyInsets()
            text = JpaModelBundle.message("pu.without.entities.error")
        }

        // JBUI.size scales 600x50 for the current screen scaling.
        messagePane.preferredSize = JBUI.size(600, 50)

        return messagePane
    }
}
