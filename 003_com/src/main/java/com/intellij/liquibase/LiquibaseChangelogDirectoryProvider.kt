/*
 * Offers the directory selected in the IDE view as the changelog location, but only when that
 * directory is at or below a "changelog" directory whose parent is named "db".
 */
package com.intellij.liquibase

import com.intellij.ide.IdeView
import com.intellij.liquibase.common.ChangelogDirectoryProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

class LiquibaseChangelogDirectoryProvider : ChangelogDirectoryProvider {
    override fun getChangelogDirectory(project: Project, event: AnActionEvent): PsiDirectory? {
        val ideView: IdeView = LangDataKeys.IDE_VIEW.getData(event.dataContext) ?: return null
        // Only the first selected directory is checked, and no view or no selection yields null.
        val directory = ideView.directories.firstOrNull() ?: return null
        return directory.takeIf(::isUnderDbChangelogDir)
    }
}
