/*
 * Provides a browse field for picking a Liquibase changelog within the project. The typed text is
 * read as a path relative to the guessed project directory and resolved to a PSI file. The chooser
 * it builds accepts one xml, yaml, yml or json file outside jars, rooted at that same directory.
 */
package com.intellij.liquibase.common.gui

import com.intellij.ide.IdeCoreBundle
import com.intellij.jpa.jpb.model.ui.component.AbstractProjectBrowseFileField
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

import javax.swing.JTextField

class ChangeLogField(private val myProject: Project) :
    AbstractProjectBrowseFileField(myProject, createFileChooser(myProject)) {

    fun getChangeLogFile(): PsiFile? {
        // Reads the path straight from the child text field, so the base class must supply a
        // JTextField there.
        return getChangeLogFile(myProject, (childComponent as JTextField).text)
    }

    companion object {

        /**
         * Returns null if the project directory cannot be guessed, no file exists at the relative
         * path, or the file has no PSI.
         */
        fun getChangeLogFile(project: Project, changeLogPath: String): PsiFile? {
            return ProjectUtil.guessProjectDir(project)
                ?.findFileByRelativePath(changeLogPath)
                ?.let { PsiManager.getInstance(project).findFile(it) }
        }

        fun createFileChooser(project: Project): FileChooserDescriptor {
            return FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor()
                .withExtensionFilter(
                    IdeCoreBundle.message("file.chooser.files.label", LiquibaseResourceBundle.message("change.log")),
                    "xml", "yaml", "yml", "json"
                )
                .withRoots(
                    ProjectUtil.guessProjectDir(project)
                )
                .withShowHiddenFiles(false)
                .withTreeRootVisible(true)
                .apply {
                    // Forces the IDE's own file chooser instead of the native system dialog.
                    setForcedToUseIdeaFileChooser(true)
                }
        }
    }
}
