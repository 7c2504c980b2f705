/*
 * Works like the changelog diff action but supplies an InitChangesItem instead of a plain
 * DiffChangesItem. The class is open, so subclasses can override its file check or its item.
 */
package com.intellij.liquibase.action

import com.intellij.liquibase.common.LiquibaseConstant.isLiquibaseChangeLog
import com.intellij.liquibase.common.action.CreateDiffAction
import com.intellij.liquibase.common.action.DiffChangesItem
import com.intellij.liquibase.common.action.InitChangesItem
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

open class CreateLiquibaseInitAction : CreateDiffAction() {
    companion object {
        const val ID = "CreateLiquibaseInit"
    }

    override fun isValidForFile(project: Project, editor: Editor, file: PsiFile): Boolean {
        return isLiquibaseChangeLog(file)
    }

    override fun createDiffChangesItem(): DiffChangesItem {
        return InitChangesItem()
    }
}
