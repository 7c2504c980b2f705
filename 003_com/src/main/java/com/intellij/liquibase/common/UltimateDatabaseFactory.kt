package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.openapi.project.Project
import liquibase.database.Database

/**
 * Liquibase databases over the IDE's own data sources (its Database tools), where the IDE has
 * them; registered as a project service.
 */
interface UltimateDatabaseFactory {
  /** The database of the IDE data source with the connection's URL, or null when the IDE has none. */
  fun createDatabase(dbProperties: DbProperties): Database?

  /** Reloads the IDE data source of the store, then calls back with the failure or null. */
  fun refreshDataSource(dataStore: AbstractRdbmsStore, refreshedConsumer: (Throwable?) -> Unit)

  companion object {
    // Null when no implementation is registered, as in an IDE without the Database tools; callers
    // then get no IDE databases or refreshes.
    fun getInstance(project: Project): UltimateDatabaseFactory? = project.getService(UltimateDatabaseFactory::class.java)
  }
}
