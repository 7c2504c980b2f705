/*
 * Base for project actions that should appear only where Liquibase is supported. The update step
 * checks support first and hides the action when it is missing. When it is supported, the update
 * is passed to the subclass hook.
 */
package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.action.JpbProjectAction
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.orm.LiquibaseOrmFramework
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project

abstract class LiquibaseAction : JpbProjectAction() {

    override fun customUpdate(e: AnActionEvent, project: Project) {
        // When unsupported, the action is both hidden and disabled and the subclass hook is never
        // called.
        if (!LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)) {
            e.presentation.isEnabledAndVisible = false
        } else {
            liquibaseActionUpdate(e, project)
        }
    }

    abstract fun liquibaseActionUpdate(e: AnActionEvent, project: Project)


    /**
     * Update runs on a background thread, so customUpdate and every liquibaseActionUpdate must
     * avoid UI-thread-only work.
     */
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    /**
     * A null framework matches neither type and yields false.
     */
    override fun isFrameworkSupported(project: Project, ormFramework: OrmFramework?): Boolean {
        return ormFramework is JpaOrmFramework || ormFramework is LiquibaseOrmFramework
    }

}
