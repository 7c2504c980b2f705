/*
 * Supplies ORM units for Liquibase, with the same helper-based presence check as the other
 * Liquibase providers.
 */
package com.intellij.liquibase.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.orm.LiquibaseOrmFramework
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

class LiquibaseOrmUnitsProvider : OrmUnitsProvider {
    override val framework: OrmFramework
        get() = LiquibaseOrmFramework

    override fun isFrameworkPresent(project: Project) = LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)

    /**
     * Both overloads return an empty list. This provider therefore contributes no ORM units for a
     * project or a module, even when the framework is present.
     */
    override fun getUnits(project: Project): List<OrmUnit> {
        return emptyList<OrmUnit>()
    }

    override fun getUnits(module: Module): List<OrmUnit> {
        return emptyList<OrmUnit>()
    }


}
