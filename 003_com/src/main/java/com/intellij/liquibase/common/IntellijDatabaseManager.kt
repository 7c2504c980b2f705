/*
 * Project-level service that supplies entities, the changeset author and the naming strategy for
 * Liquibase generation over an IntelliJ connection. Subclasses decide which entities to process
 * and which exist at all. The table lookup searches only among the entity classes returned by
 * collectAllEntities. Callers obtain the implementation registered for this abstract type through
 * getInstance.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.liquibase.ns.ImplicitNamingStrategy
import com.intellij.jpa.jpb.model.liquibase.ns.SpringImplicitNamingStrategy
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.openapi.project.Project
import liquibase.ext.intellij.database.connection.IntellijConnection

abstract class IntellijDatabaseManager(val project: Project) {

    open fun findEntityByTableName(intellijConnection: IntellijConnection, tableName: String): Entity? {
        val entitySearch = EntitySearch.getInstance(intellijConnection.project)
        // Entities without a PSI class are dropped before the search, and the search uses the
        // connection's project rather than the manager's. Returns null when no entity maps to the
        // table.
        val foundEntityClass = entitySearch.findByTableName(collectAllEntities(intellijConnection).mapNotNull { it.psiClass }, tableName)
                               ?: return null
        return EntityPsi.getInstance(foundEntityClass) as Entity?
    }

    abstract fun collectEntitiesToProcess(intellijConnection: IntellijConnection): List<Entity>

    abstract fun collectAllEntities(intellijConnection: IntellijConnection): List<Entity>
    abstract fun getChangeSetAuthor(): String?

    open fun getImplicitNameStrategy(): ImplicitNamingStrategy {
        // The Spring implicit naming strategy is the default; subclasses may replace it.
        return SpringImplicitNamingStrategy.getInstance(project)
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): IntellijDatabaseManager = project.getService(IntellijDatabaseManager::class.java)
    }
}
