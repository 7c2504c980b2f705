/*
 * Shows a dialog that collects a package and a class name for a new Java migration, then passes
 * them to FlywayCreator to generate the file in the chosen directory and language. The class-name
 * field starts with a versioned name that has been made usable as a class identifier. Field setup,
 * focus, validation text and help come from hooks that the base dialog calls.
 */
package com.intellij.flyway.action

import com.intellij.flyway.FlywayCreator
import com.intellij.flyway.FlywayHelper
import com.intellij.flyway.JavaMigrationModel
import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.ui.dialog.ClassAndPackageCreationDialog
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import javax.swing.JComponent

class FlywayJavaMigrationDialog(project: Project, directory: PsiDirectory) :
    ClassAndPackageCreationDialog<PsiFile>(project, directory, FlywayResourceBundle.message("flyway.java.based.migration")) {

    init {
        // Because this call is made from the subclass's own init block, the hooks below run only
        // once this subclass has been constructed.
        init()
    }

    override fun setupComponents() {
        super.setupComponents()
        addLanguageSelectIfNeeded()
    }

    override fun setupTopPanel() {
        val versionedName = FlywayHelper.getInstance(project).generateVersionedName(emptyList())
        // Dots and hyphens cannot appear in a Java identifier, so they become underscores. For
        // example, "a.b-c" becomes "a_b_c".
        classNameField.text = versionedName.replace('.', '_').replace('-', '_')
        addComponent(JpaModelBundle.messageWithColon("EntityPropertiesPanel.className"), classNameField)
    }

    override fun getPackageRecentKey() = RECENT_KEY

    override fun getClassNameErrorMessage() = FlywayResourceBundle.message("Validation.javaMigrationExists")

    override fun getPreferredFocusedComponent(): JComponent? = classNameField

    override fun createResult(): PsiFile? {
        // The text fields are read as they are when the dialog is confirmed. The package and class
        // name go into the model, and FlywayCreator writes the file.
        val migrationModel = JavaMigrationModel(targetPackageField.text, classNameField.text)
        return FlywayCreator.getInstance(project).createJavaMigrationFile(
            migrationModel, selectedDirectory, generationLanguage
        )
    }

    override fun getHelpId() = JpaHelpConstants.Flyway.javaBasedMigrations

    companion object {
        /**
         * Key under which the base dialog keeps recently used packages, kept apart from other
         * creation dialogs.
         */
        const val RECENT_KEY = "FlywayJavaMigrationDialog.RecentKey"
    }
}
