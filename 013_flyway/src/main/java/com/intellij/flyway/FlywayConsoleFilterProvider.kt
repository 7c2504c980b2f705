package com.intellij.flyway

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.flyway.db.HibernateValidationFilter
import com.intellij.openapi.project.Project

/**
 * Hands the console the Flyway output links where the project uses Flyway, and the DDL offer
 * on Hibernate schema validation errors.
 */
class FlywayConsoleFilterProvider : ConsoleFilterProvider {
  override fun getDefaultFilters(project: Project): Array<Filter> {
    // Projects that are uninitialized, default or without Flyway get only the Hibernate filter;
    // the Flyway links need a real Flyway project.
    if (!project.isInitialized || project.isDefault || !FlywayHelper.isFlywaySupported(project)) {
      return arrayOf(HibernateValidationFilter())
    }
    return arrayOf(FlywayConsoleFilter(project), HibernateValidationFilter())
  }
}
