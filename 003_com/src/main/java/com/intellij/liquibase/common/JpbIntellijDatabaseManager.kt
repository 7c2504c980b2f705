/*
 * Adapts the generic database manager to this plugin's entity model. It takes the changeset author
 * from the diff-generation settings. It resolves table names to entities, including Hibernate
 * Envers revision and audit tables. It gathers the entities a diff should cover: it reads the ORM
 * units, keeps only classes inside the chosen diff scope, and adds audit entities for Envers
 * projects. That list is cached per persistence unit and scope until PSI changes.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.core.CacheKeyStore
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.audit.AuditEntity
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.service.EnversService
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.PsiSearchScopeUtil
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker

import liquibase.ext.intellij.database.connection.IntellijConnection

/**
 * [IntellijDatabaseManager] for JPA-Buddy
 */
internal class JpbIntellijDatabaseManager(project: Project) : IntellijDatabaseManager(project) {

    /**
     * Supplies the revision entity and the audit table prefix and suffix used when matching Envers
     * tables.
     */
    private val enversService = EnversService.getInstance(project)

    override fun getChangeSetAuthor(): String? {
        return DiffGenerationConfig.getInstance(project).liquibaseAuthor
    }

    /**
     * The Envers checks run only when the base lookup finds nothing and the project uses Envers.
     * They go in order: revision table, then prefix/suffix match, then search by audit table name.
     */
    override fun findEntityByTableName(intellijConnection: IntellijConnection, tableName: String): Entity? {
        var entity: Entity? = super.findEntityByTableName(intellijConnection, tableName)
        if (entity == null && JpaUtils.isHibernateEnversProject(project, null)) {
            var revisionEntity = enversService.revisionEntity
            // The comparison ignores case, so "REVINFO" and "revinfo" both match a revision table
            // named "revinfo".
            if (tableName.equals(revisionEntity.table, true)) {
                return revisionEntity
            }

            val props = enversService.actualEnversProperties
            if (tableName.startsWith(props.auditTablePrefix) && tableName.endsWith(props.auditTableSuffix)) {
                // For example, with an empty prefix and suffix "_AUD", table "order_AUD" is looked
                // up as "order".
                entity = super.findEntityByTableName(intellijConnection, tableName.removeSurrounding(props.auditTablePrefix, props.auditTableSuffix))
                // Once prefix and suffix match, the search-based fallback is skipped. If the
                // stripped name gives no entity, or one that is not an EntityPsi, the result is
                // null.
                return (entity as? EntityPsi)?.let { AuditEntity.getInstance(it) }
            } else {
                // Fall back to looking up the entity by its audit table name
                val pc = EntitySearch.getInstance(project).findByAuditTableName(tableName)
                return pc?.let { AuditEntity.getInstance(EntityPsi.getInstance(pc)) }
            }
        }
        return entity
    }

    override fun collectEntitiesToProcess(intellijConnection: IntellijConnection): List<Entity> =
        (intellijConnection.generationContext as JpaLiquibaseGenerationContext).run {
            collectEntitiesToProcess(this, diffScope)
        }

    override fun collectAllEntities(intellijConnection: IntellijConnection): List<Entity> =
        (intellijConnection.generationContext as JpaLiquibaseGenerationContext).run {
            // Ignores the context's own scope and always collects from every place.
            collectEntitiesToProcess(this, DiffScope.AllPlaces)
        }

    fun collectEntitiesToProcess(
        generationContext: JpaLiquibaseGenerationContext,
        diffScope: DiffScope
    ): List<Entity> {
        val persistenceUnitName = generationContext.persistenceUnitName
        // A null unit name maps to a fixed label, so each unit and scope pair gets its own cache
        // entry.
        val key = CacheKeyStore.getInstance(project).getKey<List<Entity>>(
            "${persistenceUnitName ?: "all_persistence_units"} - ${diffScope.id}")
        return CachedValuesManager.getManager(project)
            .getCachedValue(project, key, {
                val entities = collectEntities(persistenceUnitName, diffScope)
                val allEntities = if (JpaUtils.isHibernateEnversProject(project, null)) {
                    entities + EnversService.getInstance(project).getAuditEntities(entities)
                } else {
                    entities
                }
                // The cached list is recomputed after any PSI modification in the project.
                CachedValueProvider.Result.create<List<Entity>>(allEntities, PsiModificationTracker.getInstance(project))
            }, false)
    }

    private fun collectEntities(persistenceUnitName: String?, diffScope: DiffScope): List<Entity> {
        val searchScope = diffScope.toSearchScope(project)
        // Throws NullPointerException when the project has no units provider.
        val unitsProvider: OrmUnitsProvider = OrmUnitsProvider.getForProject(project)!!
        // A null name merges the entities of all units returned.
        val units = unitsProvider.getUnits(project)
        // With a null name, this only checks that at least one unit exists. An empty unit list
        // leads to the warning and an empty result.
        val persistenceUnit: OrmUnit? = units.firstOrNull {
            (persistenceUnitName == null || persistenceUnitName == it.name)
        }
        if (persistenceUnit == null) {
            val logger = Logger.getInstance(JpbIntellijDatabaseManager::class.java)
            logger.warn("Persistence unit '$persistenceUnitName' not found")
            return emptyList()
        }

        // Unresolvable class pointers are dropped. distinct removes classes listed in more than
        // one unit when all units are merged.
        val pcs: List<PsiClass> = (if (persistenceUnitName == null) units.flatMap { it.entities } else persistenceUnit.entities)
            .mapNotNull { ent -> ent.classPsiPointer?.element as? PsiClass }
            .filter { pc -> PsiSearchScopeUtil.isInScope(searchScope, pc) }
            .distinct()

        return pcs.map { pc -> EntityPsi.getInstance(pc) }
    }
}
