/*
 * Diff action that applies only when the edited file is a Liquibase changelog, and gives the
 * shared diff logic a plain DiffChangesItem to fill.
 */
package com.intellij.liquibase.action

import com.intellij.liquibase.common.LiquibaseConstant.isLiquibaseChangeLog
import com.intellij.liquibase.common.action.CreateDiffAction
import com.intellij.liquibase.common.action.DiffChangesItem
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

class CreateLiquibaseDiffAction : CreateDiffAction() {
    companion object {
        const val ID = "CreateLiquibaseDiff"
    }

    override fun isValidForFile(project: Project, editor: Editor, file: PsiFile): Boolean {
        return isLiquibaseChangeLog(file)
    }

    override fun createDiffChangesItem(): DiffChangesItem {
        return DiffChangesItem()
    }
}
