/*
 * Builds a dialog for creating a SQL callback file. The file name is formed from the chosen
 * callback event and an optional description. initFormBuilder creates the event field and lays out
 * the form, and the other overrides read that field afterwards. Validation first requires an event
 * and then rejects a name whose file already exists in the directory. The last-used directory is
 * kept in project settings, as in the versioned-migration dialog.
 */
package com.intellij.flyway.action.callback

import com.intellij.flyway.FlywayCallbackEvent
import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.ui.component.CreationSourceFileDialog
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.PsiDirectory
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Paths
import javax.swing.JComponent

class FlywaySqlCallbackDialog(
    project: Project, directoryPath: String,
    selectedResourcesDir: PsiDirectory?
) : CreationSourceFileDialog(project, directoryPath, selectedResourcesDir) {

    /**
     * Assigned only in initFormBuilder. doValidate, getFileNameWithoutExt and focus handling read
     * it, so they must not run before the form is built.
     */
    private lateinit var callbackEventField: CallbackEventField

    init {
        title = FlywayResourceBundle.message("flyway.sql.callback")
    }

    override fun getLastSelectedDirectoryPath() =
        DiffGenerationConfig.getInstance(project).flywayDirectory

    override fun saveSettings() {
        DiffGenerationConfig.getInstance(project).flywayDirectory = this.directoryField.text.trim()
    }

    /**
     * No initial name is proposed, because the name comes mainly from the callback event.
     */
    override fun getInitFileName(completedDirectory: PsiDirectory?) = ""

    override fun getFileExt() = "sql"

    /**
     * The event is checked first because getFileNameWithoutExt needs it. Without an event, the
     * name would be only the description.
     */
    override fun doValidate(): ValidationInfo? {
        if (callbackEventField.singleCallback == null) {
            return ValidationInfo(
                JpaModelBundle.message("field.required", FlywayResourceBundle.message("callback.event")), callbackEventField
            )
        }
        return validateFileName()
    }

    override fun createCenterPanel(): JComponent? {
        // Wraps the base panel at the top of a border layout, so it keeps its own height. The
        // width is fixed at 500 pixels.
        return super.createCenterPanel()?.let {
            val panel = BorderLayoutPanel()
            panel.addToTop(it)
            panel.preferredSize = Dimension(500, panel.preferredSize.height)
            panel
        }
    }

    override fun initFormBuilder(formBuilder: FormBuilder) {
        // Builds the field with every FlywayCallbackEvent entry.
        callbackEventField = CallbackEventField(project, FlywayCallbackEvent.entries)
        formBuilder
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("source.root"), sourceRootField)
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("directory"), directoryField)
            .addLabeledComponent(FlywayResourceBundle.messageWithColon("callback.event"), callbackEventField)
            .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("description"), fileNameField)
    }

    override fun getPreferredFocusedComponent() = callbackEventField

    private fun validateFileName(): ValidationInfo? {
        val directory = directoryField.directory
        // Resolves the file that would be created. The name comes from getFileNameWithoutExt and
        // the extension is "sql". The error is attached to the event field because the event
        // decides the name.
        val changeLogPath = Paths.get(directory, "$fileNameWithoutExt.$fileExt")
        if (Files.exists(changeLogPath)) {
            return ValidationInfo(FlywayResourceBundle.message("Validation.callbackFileExists"), callbackEventField)
        }
        return null
    }

    /**
     * Without an event, the name is just the description. With an event and a blank description,
     * it is the event id alone. Otherwise the parts are joined with the configured separator: for
     * id "A", separator "__" and description "init", the result is "A__init".
     */
    override fun getFileNameWithoutExt(): String {
        val selectedCallback = callbackEventField.singleCallback
        val description = fileNameField.text
        if (selectedCallback == null) return description
        if (description == null || description.isBlank()) return selectedCallback.id
        val settings = DatabaseMigrationConfig.getInstance(project)
        return selectedCallback.id + settings.state.flywayMigrationSeparator + description
    }

    override fun getHelpId() = JpaHelpConstants.PluginDoc.sqlCallbacks
}
