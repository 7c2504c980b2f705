/*
 * Specializes the key-value data table for Secret entries. Its add button opens a popup with two
 * choices: type an entry by hand, or pick a file, and each choice adds a row through the inherited
 * addEntry. The create and edit dialog receives the table's current keys and checks each key with
 * validateDataKeyAllowedChars. The nested action class turns each popup choice into an IDE action,
 * setting its localized text and icon on update.
 */
package com.intellij.kubernetes.view.ui.secret

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.AnActionButton
import com.intellij.ui.LayeredIcon
import javax.swing.Icon
import javax.swing.JPanel

internal class SecretDataTable(initialEntries: List<SecretEntry> = emptyList()) :
    KeyValueDataTable(
        initialEntries = initialEntries
    ) {
    override fun createDecoratorPanel(): JPanel {
        // The add button gets the dropdown variant of the add icon, and clicking it opens the
        // choice popup rather than adding a row directly.
        return createDecoratorPanel(LayeredIcon.ADD_WITH_DROPDOWN) { button: AnActionButton ->
            showAddOptions(button)
        }
    }

    override fun showCreateEditDialog(initialKey: String, initialValue: String, isFileEntry: Boolean): DefineKeyValueDialog {
        // Passes currentKeys as dataKeys; the validator lambda checks only which characters the
        // key may contain.
        return DefineKeyValueDialog(initialKey = initialKey, initialValue = initialValue, isFileEntry = isFileEntry,
                                    currentKeys = dataKeys, bigDialog = false) {
            validateDataKeyAllowedChars(
                it,
                "KubernetesCreateNewSecretDialog.new.entry.dialog.key.characters.validation"
            )
        }
    }

    private fun showAddOptions(button: AnActionButton) {
        val editIcon = AllIcons.Actions.Edit
        val configIcon = AllIcons.Ide.ConfigFile
        val group = DefaultActionGroup(
            SecretDataTableAction(
                editIcon,
                "KubernetesCreateNewSecretDialog.secret.action.add.data.manually.text"
            ) { addEntry() },
            SecretDataTableAction(
                configIcon,
                "KubernetesCreateNewSecretDialog.secret.action.add.data.from.file.text"
            ) {
                // The chooser hands over the chosen file's path, not its content, and that path
                // goes to addEntry with true; cancelling the chooser adds nothing.
                selectSecretFileAndGetContent { content ->
                    addEntry(content, true)
                }
            }
        )
        // Speed search lets the user type to filter the two choices.
        val popup = JBPopupFactory.getInstance()
            .createActionGroupPopup(
                null, group,
                button.dataContext,
                JBPopupFactory.ActionSelectionAid.SPEEDSEARCH, false
            )
        // Anchors the popup at the add button's preferred point, so it drops down under the
        // toolbar button.
        popup.show(button.preferredPopupPoint)
    }

    /**
     * Adapts a plain lambda into a dumb-aware action, so both choices stay usable while indexing
     * runs.
     */
    private class SecretDataTableAction(
        private val icon: Icon,
        private val textKey: String,
        private val action: (AnActionEvent) -> Unit) :
        DumbAwareAction() {

        /**
         * update only sets presentation fields from values held in the action, so running it on a
         * background thread is allowed.
         */
        override fun getActionUpdateThread(): ActionUpdateThread {
            return ActionUpdateThread.BGT
        }

        override fun update(e: AnActionEvent) {
            // messagePointer resolves the bundle text lazily from textKey rather than storing a
            // fixed string.
            e.presentation.setText(KubernetesBundle.messagePointer(textKey))
            e.presentation.icon = icon
        }

        override fun actionPerformed(e: AnActionEvent) {
            action.invoke(e)
        }
    }
}
