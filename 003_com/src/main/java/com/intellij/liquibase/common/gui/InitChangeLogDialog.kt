/*
 * Dialog for setting up an initial schema changelog, with all its content in an
 * InitChangeLogPanel. The init() call builds that panel through createCenterPanel. The
 * ChangeLogCreationInfo properties and validation delegate to the panel.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.NlsContexts
import java.awt.Dimension
import javax.swing.JComponent

class InitChangeLogDialog(
    project: Project,
    @NlsContexts.DialogTitle title: String = LiquibaseResourceBundle.message("init.schema.changelog"),
    private val configurePanel: (InitChangeLogPanel) -> Unit = {},
) : HDialogWrapper(project), ChangeLogCreationInfo {

    companion object {
        const val MODEL_CARD_NAME = "model"
        const val DB_CARD_NAME = "db"
    }

    // Assigned in createCenterPanel; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var mainPanel: InitChangeLogPanel

    init {
        this.title = title
        init()
    }

    override fun createCenterPanel(): JComponent {
        mainPanel = InitChangeLogPanel(project)
        mainPanel.preferredSize = Dimension(600, -1)
        configurePanel(mainPanel)
        return mainPanel
    }

    override fun getPreferredFocusedComponent(): JComponent {
        return mainPanel.sourceDbBtn
    }

    override val persistenceUnitName get() = mainPanel.persistenceUnitName
    override val diffScope get() = mainPanel.diffScope

    override val sourceDbProperties get() = mainPanel.sourceDbProperties
    override val sourceDiffType get() = mainPanel.sourceDiffType

    override val targetDbProperties get() = mainPanel.targetDbProperties

    override fun doValidateAll(): MutableList<ValidationInfo> {
        return mainPanel.doValidateAll().toMutableList()
    }

    override fun doOKAction() {
        if (!okAction.isEnabled) {
            return
        }

        with(mainPanel.sourceModelField) {
            // With no persistence unit selected, a validation dialog opens; cancelling it leaves
            // this dialog open and saves nothing.
            if (isSelectedPersistenceUnitEmpty) {
                if (!PersistenceUnitValidationDialog(this).showAndGet()) {
                    return
                }
                updatePersistenceUnitItems()
            }
        }

        mainPanel.saveSettings()
        close(OK_EXIT_CODE)
    }

    override val isInit get() = true
}
