/*
 * Project service that creates diff handlers for one database type and zero or more table names.
 * getInstance returns the implementation registered for that project.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.project.Project

interface LiquibaseIntellijDiffGenerationHandlerFactory {
  fun createTableDiffHandler(dbType: DbType, vararg tableName: String): LiquibaseIntellijDiffGenerationHandler

  companion object {
    fun getInstance(project: Project): LiquibaseIntellijDiffGenerationHandlerFactory {
      return project.getService<LiquibaseIntellijDiffGenerationHandlerFactory>(LiquibaseIntellijDiffGenerationHandlerFactory::class.java)
    }
  }
}
