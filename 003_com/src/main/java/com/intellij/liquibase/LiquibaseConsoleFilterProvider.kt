/*
 * Adds the Liquibase change set filter to a project's consoles only when the project is
 * initialized, not the default project, not disposed, and its helper reports Liquibase support;
 * otherwise it contributes the empty filter array.
 */
package com.intellij.liquibase

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.action.filter.LiquibaseChangeSetFilter
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.Project

class LiquibaseConsoleFilterProvider : ConsoleFilterProvider {
    override fun getDefaultFilters(project: Project): Array<Filter> {
        return if (project.isInitialized && hasLiquibase(project)) {
            arrayOf(LiquibaseChangeSetFilter(project))
        } else {
            Filter.EMPTY_ARRAY
        }
    }

    private fun hasLiquibase(project: Project) = !project.isDefault &&
            ReadAction.compute<Boolean, RuntimeException> {
                if (project.isDisposed)
                    false
                else
                    LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)
            }
}
