/*
 * Builds table-specific diff handlers from only a DbType. It passes MockDbProperties in place of
 * real connection settings and turns cross-DBMS support off, so the context covers just the named
 * tables.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.project.Project

class JpaLiquibaseIntellijDiffGenerationHandlerFactory(
    val project: Project
) : LiquibaseIntellijDiffGenerationHandlerFactory {

    override fun createTableDiffHandler(dbType: DbType, vararg tableName: String): LiquibaseIntellijDiffGenerationHandler =
        JpaLiquibaseIntellijDiffGenerationHandler(project, MockDbProperties(dbType), tableName = arrayOf(*tableName), isCrossDbmsSupport = false)
}
