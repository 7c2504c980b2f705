/*
 * Configures the shared source-file creation dialog for a versioned SQL migration. It proposes a
 * generated versioned name and remembers the chosen directory in project settings between uses.
 * The base dialog calls these hooks.
 */
package com.intellij.flyway.action

import com.intellij.flyway.FlywayHelper
import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.ui.component.CreationSourceFileDialog
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

class FlywayVersionedCreationDialog(
    project: Project, directoryPath: String,
    selectedResourcesDir: PsiDirectory?
) : CreationSourceFileDialog(project, directoryPath, selectedResourcesDir) {

    init {
        title = FlywayResourceBundle.message("flyway.versioned.migration")
    }

    override fun getInitFileName(completedDirectory: PsiDirectory?) =
        FlywayHelper.getInstance(project).generateVersionedName(listOf())

    override fun getLastSelectedDirectoryPath() =
        DiffGenerationConfig.getInstance(project).flywayDirectory

    override fun saveSettings() {
        // Trims the directory text before storing it, so that getLastSelectedDirectoryPath returns
        // it cleanly the next time the dialog opens.
        DiffGenerationConfig.getInstance(project).flywayDirectory = this.directoryField.text.trim()
    }

    override fun duplicateFileErrorMsg() = FlywayResourceBundle.message("Validation.migrationFileExists")

    /**
     * Used without the dot, appended to the file name by the base dialog.
     */
    override fun getFileExt() = "sql"
}
