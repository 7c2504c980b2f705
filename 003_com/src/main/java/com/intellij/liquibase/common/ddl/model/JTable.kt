package com.intellij.liquibase.common.ddl.model

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.openapi.project.Project

/** A table that a generated constraint refers to: its model name, with the catalog and the physical schema name. */
class JTable(val name: String?, val catalog: String?, val schema: String?) {
  /**
   * Only the schema goes through the naming strategy; the table name and catalog are taken from
   * the entity as they are.
   */
  companion object {
    /** The entity's own table; the schema name goes through the project's naming strategy. */
    @JvmStatic
    fun create(project: Project, entity: Entity): JTable =
      JTable(entity.table, entity.catalog, PhysicalNamingStrategy.getInstance(project).toSchemaName(entity.schema))
  }
}
